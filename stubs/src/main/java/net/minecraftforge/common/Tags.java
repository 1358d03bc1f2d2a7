// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Tags {
    /** A named tag that is simply empty when no data file defines it. */
    public interface IOptionalNamedTag<T> extends ITag.INamedTag<T> {
    }

    /**
     * A tag read from the data files on the class path, data/<namespace>/tags/<folder>/<path>.json
     * (every copy found, in class-path order; "replace": true drops what earlier copies listed).
     * Members are compared by registry name. The files are read on first use.
     */
    public static class OptionalNamedTag<T extends IForgeRegistryEntry<T>> implements IOptionalNamedTag<T> {
        private final String folder;
        private final ResourceLocation name;
        private Set<ResourceLocation> ids;

        public OptionalNamedTag(String folder, ResourceLocation name) {
            this.folder = folder;
            this.name = name;
        }

        @Override
        public ResourceLocation func_230234_a_() {
            return name;
        }

        @Override
        public boolean func_230235_a_(T element) {
            return element != null && element.getRegistryName() != null && ids().contains(element.getRegistryName());
        }

        private synchronized Set<ResourceLocation> ids() {
            if (ids == null) {
                ids = read();
            }
            return ids;
        }

        private Set<ResourceLocation> read() {
            Set<ResourceLocation> out = new LinkedHashSet<>();
            String file = "data/" + name.func_110624_b() + "/tags/" + folder + "/" + name.func_110623_a() + ".json";
            try {
                ClassLoader cl = Tags.class.getClassLoader();
                Enumeration<URL> urls = cl == null ? ClassLoader.getSystemResources(file) : cl.getResources(file);
                while (urls.hasMoreElements()) {
                    try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                        if (json.has("replace") && json.get("replace").getAsBoolean()) {
                            out.clear();
                        }
                        JsonArray values = json.getAsJsonArray("values");
                        for (JsonElement v : values) {
                            String id = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                            out.add(new ResourceLocation(id));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read tag " + file, e);
            }
            return out;
        }

        @Override
        public String toString() {
            return "Tag[" + name + "]";
        }
    }
}
