// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text.event;

/** What clicking a piece of chat text does. */
public class ClickEvent {
    private final Action action;
    private final String value;
    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }
    public Action func_150669_a() { return action; }
    public String func_150668_b() { return value; }
    @Override public boolean equals(Object o) { return o instanceof ClickEvent && ((ClickEvent) o).action == action && java.util.Objects.equals(((ClickEvent) o).value, value); }
    @Override public int hashCode() { return java.util.Objects.hash(action, value); }
    @Override public String toString() { return "ClickEvent{action=" + action + ", value='" + value + "'}"; }

    public static enum Action {
        OPEN_URL("open_url"), OPEN_FILE("open_file"), RUN_COMMAND("run_command"), SUGGEST_COMMAND("suggest_command"), CHANGE_PAGE("change_page"), COPY_TO_CLIPBOARD("copy_to_clipboard");
        private final String name;
        Action(String name) { this.name = name; }
        public String func_150673_b() { return name; }
        public static Action func_150672_a(String name) { for (Action a : values()) if (a.name.equals(name)) return a; return null; }
    }
}
