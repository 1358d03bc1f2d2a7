// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.util.text.event.ClickEvent;

/** A piece of chat text with a style and child pieces. getString() gives the plain text of the whole tree. */
public interface ITextComponent extends com.mojang.brigadier.Message {
    Style func_150256_b();

    /** This piece's own text, without siblings. */
    String func_150261_e();

    List<ITextComponent> func_150253_a();

    /** A copy of this piece alone (no siblings, default style). */
    IFormattableTextComponent func_230531_f_();

    /** A copy with style and all siblings. */
    default IFormattableTextComponent func_230532_e_() {
        IFormattableTextComponent c = func_230531_f_();
        c.func_230530_a_(func_150256_b());
        for (ITextComponent s : func_150253_a()) c.func_230529_a_(s.func_230532_e_());
        return c;
    }

    /** Plain text: this piece then every sibling, depth first. */
    @Override
    default String getString() {
        StringBuilder b = new StringBuilder();
        appendPlain(this, b);
        return b.toString();
    }

    static void appendPlain(ITextComponent c, StringBuilder b) {
        b.append(c.func_150261_e());
        for (ITextComponent s : c.func_150253_a()) appendPlain(s, b);
    }

    public static class Serializer {
        /** Text component to JSON text. */
        public static String func_150696_a(ITextComponent c) { return toJson(c).toString(); }

        /** JSON text to a text component; null for null/"null". */
        public static IFormattableTextComponent func_240643_a_(String json) {
            if (json == null) return null;
            JsonElement e = new JsonParser().parse(json);
            return fromJson(e);
        }

        public static JsonElement toJson(ITextComponent c) {
            JsonObject o = new JsonObject();
            Style s = c.func_150256_b();
            if (s != null) {
                if (s.func_240711_a_() != null) o.addProperty("color", s.func_240711_a_().func_240747_b_());
                if (s.boldRaw() != null) o.addProperty("bold", s.boldRaw());
                if (s.italicRaw() != null) o.addProperty("italic", s.italicRaw());
                if (s.underlinedRaw() != null) o.addProperty("underlined", s.underlinedRaw());
                if (s.strikeRaw() != null) o.addProperty("strikethrough", s.strikeRaw());
                if (s.obfRaw() != null) o.addProperty("obfuscated", s.obfRaw());
                if (s.func_150235_h() != null) {
                    JsonObject ce = new JsonObject();
                    ce.addProperty("action", s.func_150235_h().func_150669_a().func_150673_b());
                    ce.addProperty("value", s.func_150235_h().func_150668_b());
                    o.add("clickEvent", ce);
                }
            }
            if (c instanceof TranslationTextComponent) {
                TranslationTextComponent t = (TranslationTextComponent) c;
                o.addProperty("translate", t.func_150268_i());
                Object[] args = t.func_150271_j();
                if (args.length > 0) {
                    JsonArray a = new JsonArray();
                    for (Object arg : args) a.add(arg instanceof ITextComponent ? toJson((ITextComponent) arg) : new JsonPrimitive(String.valueOf(arg)));
                    o.add("with", a);
                }
            } else {
                o.addProperty("text", c.func_150261_e());
            }
            if (!c.func_150253_a().isEmpty()) {
                JsonArray a = new JsonArray();
                for (ITextComponent sib : c.func_150253_a()) a.add(toJson(sib));
                o.add("extra", a);
            }
            return o;
        }

        public static IFormattableTextComponent fromJson(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            if (e.isJsonPrimitive()) return new StringTextComponent(e.getAsString());
            if (e.isJsonArray()) {
                IFormattableTextComponent first = null;
                for (JsonElement el : e.getAsJsonArray()) {
                    IFormattableTextComponent c = fromJson(el);
                    if (first == null) first = c; else first.func_230529_a_(c);
                }
                return first;
            }
            JsonObject o = e.getAsJsonObject();
            IFormattableTextComponent c;
            if (o.has("text")) c = new StringTextComponent(o.get("text").getAsString());
            else if (o.has("translate")) {
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray a = o.getAsJsonArray("with");
                    args = new Object[a.size()];
                    for (int i = 0; i < a.size(); i++) {
                        IFormattableTextComponent arg = fromJson(a.get(i));
                        args[i] = arg instanceof StringTextComponent && arg.func_150253_a().isEmpty() && arg.func_150256_b().func_150229_g() ? arg.func_150261_e() : arg;
                    }
                }
                c = new TranslationTextComponent(o.get("translate").getAsString(), args);
            } else throw new IllegalArgumentException("Don't know how to turn " + e + " into a Component");
            Style s = Style.field_240709_b_;
            if (o.has("color")) s = s.func_240718_a_(Color.func_240745_a_(o.get("color").getAsString()));
            if (o.has("bold")) s = s.func_240713_a_(o.get("bold").getAsBoolean());
            if (o.has("italic")) s = s.func_240722_b_(o.get("italic").getAsBoolean());
            if (o.has("underlined")) s = s.func_244282_c(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough") && o.get("strikethrough").getAsBoolean()) s = s.func_240721_b_(TextFormatting.STRIKETHROUGH);
            if (o.has("obfuscated") && o.get("obfuscated").getAsBoolean()) s = s.func_240721_b_(TextFormatting.OBFUSCATED);
            if (o.has("clickEvent")) {
                JsonObject ce = o.getAsJsonObject("clickEvent");
                ClickEvent.Action act = ClickEvent.Action.func_150672_a(ce.get("action").getAsString());
                if (act != null) s = s.func_240715_a_(new ClickEvent(act, ce.get("value").getAsString()));
            }
            c.func_230530_a_(s);
            if (o.has("extra")) for (JsonElement el : o.getAsJsonArray("extra")) c.func_230529_a_(fromJson(el));
            return c;
        }
    }
}
