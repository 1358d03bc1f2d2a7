// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** Every registry that exists, in creation order. */
public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, IForgeRegistry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    synchronized <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> add(IForgeRegistry<V> registry) {
        IForgeRegistry<?> old = registries.get(registry.getRegistryName());
        if (old != null) {
            return (IForgeRegistry<V>) old;
        }
        registries.put(registry.getRegistryName(), registry);
        return registry;
    }

    /** The first registry made for this entry type, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> getRegistry(Class<? super V> type) {
        for (IForgeRegistry<?> r : registries.values()) {
            if (r.getRegistrySuperType() == type) {
                return (IForgeRegistry<V>) r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> getRegistry(ResourceLocation name) {
        return (IForgeRegistry<V>) registries.get(name);
    }

    public synchronized List<IForgeRegistry<?>> getRegistries() {
        return Collections.unmodifiableList(new ArrayList<>(registries.values()));
    }
}
