// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.datasync;

/** How a data-manager value is copied. */
public interface IDataSerializer<T> {
    default T func_192717_a(T value) { return value; }
}
