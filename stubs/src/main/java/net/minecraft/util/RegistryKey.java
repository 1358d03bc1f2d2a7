// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A typed id: the registry it belongs to plus the entry's location. Equal keys are the same object. */
public class RegistryKey<T> {
    private static final Map<String, RegistryKey<?>> UNIVERSE = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private RegistryKey(ResourceLocation registryName, ResourceLocation location) { this.registryName = registryName; this.location = location; }

    @SuppressWarnings("unchecked")
    public static <T> RegistryKey<T> func_240903_a_(RegistryKey<? extends net.minecraft.util.registry.Registry<T>> registry, ResourceLocation location) {
        return (RegistryKey<T>) UNIVERSE.computeIfAbsent(registry.location + ":" + location, k -> new RegistryKey<T>(registry.location, location));
    }
    @SuppressWarnings("unchecked")
    public static <T> RegistryKey<net.minecraft.util.registry.Registry<T>> func_240904_a_(ResourceLocation registryLocation) {
        ResourceLocation root = new ResourceLocation("minecraft", "root");
        return (RegistryKey<net.minecraft.util.registry.Registry<T>>) UNIVERSE.computeIfAbsent(root + ":" + registryLocation, k -> new RegistryKey<>(root, registryLocation));
    }

    public ResourceLocation func_240901_a_() { return location; }
    public ResourceLocation getRegistryName() { return registryName; }
    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
