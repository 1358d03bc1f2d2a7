// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.network;

import net.minecraft.inventory.container.Container;

/** Builds a container on the client from the data the server sent (no caller in the mod). */
public interface IContainerFactory<T extends Container> {
}
