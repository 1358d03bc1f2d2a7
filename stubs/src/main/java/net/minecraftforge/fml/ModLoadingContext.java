// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The mod being loaded (there is one: zazaaddon); keeps the configs it registers. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private final String activeModId = "zazaaddon";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public String getActiveNamespace() {
        return activeModId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
        load(Paths.get("config", activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"), spec);
    }

    /**
     * Reads the config file as Forge would, when it exists: "[section.sub]" headers and
     * "key = value" lines (true/false, numbers, "text", ["a", "b"]); "#" starts a comment.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void load(Path file, ForgeConfigSpec spec) {
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            String section = "";
            for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String line = raw.replaceAll("#.*", "").trim();
                if (line.startsWith("[")) {
                    section = line.replaceAll("[\\[\\]\\s]", "") + ".";
                } else if (line.contains("=")) {
                    String key = section + line.substring(0, line.indexOf('=')).trim();
                    String text = line.substring(line.indexOf('=') + 1).trim();
                    ForgeConfigSpec.ConfigValue value = spec.getValue(key);
                    if (value != null) {
                        value.set(parse(text, value.getDefault()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(String text, Object like) {
        String plain = text.replaceAll("^\"|\"$", "");
        if (like instanceof Boolean) return Boolean.valueOf(plain);
        if (like instanceof Integer) return Integer.valueOf(plain);
        if (like instanceof Double) return Double.valueOf(plain);
        if (like instanceof Enum) return Enum.valueOf(((Enum) like).getDeclaringClass(), plain);
        if (like instanceof List) {
            List<String> items = new ArrayList<>();
            for (String item : text.replaceAll("^\\[|\\]$", "").split(",")) {
                if (!item.trim().isEmpty()) items.add(item.trim().replaceAll("^\"|\"$", ""));
            }
            return items;
        }
        return plain;
    }

}
