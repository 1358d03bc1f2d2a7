// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;

/** An immutable text style: colour, bold, italic, underlined, strikethrough, obfuscated, click event. Null means inherited. */
public class Style {
    public static final Style field_240709_b_ = new Style(null, null, null, null, null, null, null);

    private final Color color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;
    private final ClickEvent clickEvent;

    private Style(Color color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated, ClickEvent click) {
        this.color = color; this.bold = bold; this.italic = italic; this.underlined = underlined;
        this.strikethrough = strikethrough; this.obfuscated = obfuscated; this.clickEvent = click;
    }

    public Color func_240711_a_() { return color; }
    public boolean func_150223_b() { return bold == Boolean.TRUE; }
    public boolean func_150242_c() { return italic == Boolean.TRUE; }
    public boolean func_150236_d() { return strikethrough == Boolean.TRUE; }
    public boolean func_150234_e() { return underlined == Boolean.TRUE; }
    public boolean func_150233_f() { return obfuscated == Boolean.TRUE; }
    public ClickEvent func_150235_h() { return clickEvent; }
    public boolean func_150229_g() { return this.equals(field_240709_b_); }

    public Style func_240718_a_(Color c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent); }
    public Style func_240712_a_(TextFormatting f) { return func_240718_a_(f == null ? null : Color.func_240744_a_(f)); }
    public Style func_240713_a_(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated, clickEvent); }
    public Style func_240722_b_(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated, clickEvent); }
    public Style func_244282_c(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated, clickEvent); }
    public Style setUnderlined(Boolean b) { return func_244282_c(b); }
    public Style func_240715_a_(ClickEvent e) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e); }

    /** Applies a formatting code: a colour replaces the colour, a style sets its flag, RESET clears all. */
    public Style func_240721_b_(TextFormatting f) {
        if (f == null) return this;
        switch (f) {
            case RESET: return field_240709_b_;
            case BOLD: return func_240713_a_(true);
            case ITALIC: return func_240722_b_(true);
            case UNDERLINE: return func_244282_c(true);
            case STRIKETHROUGH: return new Style(color, bold, italic, underlined, true, obfuscated, clickEvent);
            case OBFUSCATED: return new Style(color, bold, italic, underlined, strikethrough, true, clickEvent);
            default: return func_240712_a_(f);
        }
    }
    public Style func_240720_a_(TextFormatting... fs) { Style s = this; for (TextFormatting f : fs) s = s.func_240721_b_(f); return s; }

    /** Fills what this style leaves unset from parent. */
    public Style func_240717_a_(Style parent) {
        if (this == field_240709_b_) return parent;
        if (parent == field_240709_b_) return this;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated, clickEvent != null ? clickEvent : parent.clickEvent);
    }

    Boolean boldRaw() { return bold; }
    Boolean italicRaw() { return italic; }
    Boolean underlinedRaw() { return underlined; }
    Boolean strikeRaw() { return strikethrough; }
    Boolean obfRaw() { return obfuscated; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Style)) return false;
        Style s = (Style) o;
        return java.util.Objects.equals(color, s.color) && java.util.Objects.equals(bold, s.bold) && java.util.Objects.equals(italic, s.italic)
                && java.util.Objects.equals(underlined, s.underlined) && java.util.Objects.equals(strikethrough, s.strikethrough)
                && java.util.Objects.equals(obfuscated, s.obfuscated) && java.util.Objects.equals(clickEvent, s.clickEvent);
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent); }
    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined + ", clickEvent=" + clickEvent + "}"; }
}
