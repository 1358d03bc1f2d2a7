// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/** A registry: entries by id, in registration order. */
public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> extends Iterable<V> {
    ResourceLocation getRegistryName();

    Class<V> getRegistrySuperType();

    /** Adds an entry under its registry name; a second entry under a taken id is refused. */
    void register(V value);

    boolean containsKey(ResourceLocation key);

    boolean containsValue(V value);

    /** The entry under this id, or null. */
    V getValue(ResourceLocation key);

    /** The id of this entry, or null when it is not in this registry. */
    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    Set<Map.Entry<ResourceLocation, V>> getEntries();
}
