// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/** Holds the style and the sibling list shared by the concrete components. */
public abstract class TextComponent implements IFormattableTextComponent {
    protected final List<ITextComponent> field_150264_a = new ArrayList<>();
    private Style style = Style.field_240709_b_;

    @Override public IFormattableTextComponent func_230529_a_(ITextComponent sibling) { field_150264_a.add(sibling); return this; }
    @Override public String func_150261_e() { return ""; }
    @Override public List<ITextComponent> func_150253_a() { return field_150264_a; }
    @Override public IFormattableTextComponent func_230530_a_(Style s) { this.style = s; return this; }
    @Override public Style func_150256_b() { return style; }

    @Override public boolean equals(Object o) {
        return o instanceof TextComponent && ((TextComponent) o).field_150264_a.equals(field_150264_a) && ((TextComponent) o).style.equals(style);
    }
    @Override public int hashCode() { return java.util.Objects.hash(style, field_150264_a); }
    @Override public String toString() { return getString(); }
}
