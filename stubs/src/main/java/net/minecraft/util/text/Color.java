// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text;

/** A text colour: an RGB value, with a name when it comes from a TextFormatting. */
public final class Color {
    private final int value;
    private final String name;
    private Color(int value, String name) { this.value = value & 0xFFFFFF; this.name = name; }
    public static Color func_240743_a_(int rgb) { return new Color(rgb, null); }
    public static Color func_240744_a_(TextFormatting f) { return f != null && f.func_211163_e() != null ? new Color(f.func_211163_e(), f.func_96297_d()) : null; }
    /** Parses "#RRGGBB" or a colour name. */
    public static Color func_240745_a_(String s) {
        if (s == null) return null;
        if (s.startsWith("#")) { try { return func_240743_a_(Integer.parseInt(s.substring(1), 16)); } catch (NumberFormatException e) { return null; } }
        return func_240744_a_(TextFormatting.func_96300_b(s));
    }
    public int func_240742_a_() { return value; }
    public String func_240747_b_() { return name != null ? name : String.format("#%06X", value); }
    @Override public boolean equals(Object o) { return o instanceof Color && ((Color) o).value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return func_240747_b_(); }
}
