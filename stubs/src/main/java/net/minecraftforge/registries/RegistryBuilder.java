// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

/** Builds a new registry and adds it to RegistryManager.ACTIVE. */
public class RegistryBuilder<T extends IForgeRegistryEntry<T>> {
    private ResourceLocation name;
    private Class<T> type;
    private int maxId = Integer.MAX_VALUE - 1;

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    public RegistryBuilder<T> setType(Class<T> type) {
        this.type = type;
        return this;
    }

    public RegistryBuilder<T> setMaxID(int maxId) {
        this.maxId = maxId;
        return this;
    }

    /** A registry of this name that already exists is returned as it is. */
    public IForgeRegistry<T> create() {
        if (name == null || type == null) {
            throw new IllegalStateException("A registry needs a name and a type");
        }
        return RegistryManager.ACTIVE.add(new ForgeRegistry<>(name, type, maxId));
    }
}
