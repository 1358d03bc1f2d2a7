// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

/** Marks an enum other mods may add constants to; the stand-in adds none. */
public interface IExtensibleEnum {
}
