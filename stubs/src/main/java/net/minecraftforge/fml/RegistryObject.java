// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml;

public final class RegistryObject<T> implements java.util.function.Supplier<T> {
    private T value;

    public T get() {
        return value;
    }
}
