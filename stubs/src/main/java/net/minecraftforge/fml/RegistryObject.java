// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * A handle on the entry of a registry under one id. It resolves once that entry is in the
 * registry (after the registry's event). Two handles on the same id are equal.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends IForgeRegistryEntry<U>> RegistryObject<T> of(ResourceLocation name, IForgeRegistry<U> registry) {
        return new RegistryObject<>(name, registry);
    }

    @SuppressWarnings("unchecked")
    private T lookup() {
        if (value == null && registry != null) {
            value = (T) registry.getValue(name);
        }
        return value;
    }

    /** The entry; throws while the registry does not hold it yet. */
    public T get() {
        T v = lookup();
        if (v == null) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return v;
    }

    public boolean isPresent() {
        return lookup() != null;
    }

    public ResourceLocation getId() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject && Objects.equals(((RegistryObject<?>) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
