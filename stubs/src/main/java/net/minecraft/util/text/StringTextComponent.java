// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text;

/** Literal text. */
public class StringTextComponent extends TextComponent {
    public static final ITextComponent field_240750_d_ = new StringTextComponent("");
    private final String text;

    public StringTextComponent(String text) { this.text = text == null ? "" : text; }

    public String func_150265_g() { return text; }
    @Override public String func_150261_e() { return text; }
    @Override public StringTextComponent func_230531_f_() { return new StringTextComponent(text); }
    @Override public boolean equals(Object o) { return o instanceof StringTextComponent && ((StringTextComponent) o).text.equals(text) && super.equals(o); }
    @Override public int hashCode() { return 31 * super.hashCode() + text.hashCode(); }
}
