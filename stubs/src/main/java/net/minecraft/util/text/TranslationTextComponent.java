// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text looked up by key. The text is the key's entry in the translation table (filled by whoever loads a language
 * file), or the key itself when there is none; %s / %n$s in it take the arguments.
 */
public class TranslationTextComponent extends TextComponent {
    /** key -> text, e.g. filled from a mod's en_us.json. */
    public static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String key;
    private final Object[] args;

    /** Gives a key the English name made from an id ("iron_ingot" -> "Iron Ingot") unless it has one. */
    public static void nameFromId(String key, String id) {
        StringBuilder b = new StringBuilder();
        for (String w : id.split("[_/]")) {
            if (w.isEmpty()) continue;
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        TRANSLATIONS.putIfAbsent(key, b.toString());
    }

    public TranslationTextComponent(String key) { this(key, new Object[0]); }
    public TranslationTextComponent(String key, Object... args) { this.key = key; this.args = args == null ? new Object[0] : args; }

    public String func_150268_i() { return key; }
    public Object[] func_150271_j() { return args; }

    @Override public String func_150261_e() {
        String fmt = TRANSLATIONS.getOrDefault(key, key);
        StringBuilder b = new StringBuilder();
        Matcher m = ARG.matcher(fmt);
        int last = 0, next = 0;
        while (m.find()) {
            b.append(fmt, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) { b.append('%'); continue; }
            if (!"s".equals(m.group(2))) { b.append(m.group()); continue; }
            int idx = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (idx >= 0 && idx < args.length) {
                Object a = args[idx];
                b.append(a instanceof ITextComponent ? ((ITextComponent) a).getString() : String.valueOf(a));
            }
        }
        b.append(fmt.substring(last));
        return b.toString();
    }
    @Override public TranslationTextComponent func_230531_f_() { return new TranslationTextComponent(key, args); }
    @Override public boolean equals(Object o) { return o instanceof TranslationTextComponent && ((TranslationTextComponent) o).key.equals(key) && java.util.Arrays.equals(((TranslationTextComponent) o).args, args) && super.equals(o); }
    @Override public int hashCode() { return 31 * super.hashCode() + key.hashCode(); }
}
