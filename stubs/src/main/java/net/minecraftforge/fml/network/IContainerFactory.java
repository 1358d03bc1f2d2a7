// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.network;

import net.minecraft.inventory.container.Container;

public interface IContainerFactory<T extends Container> {
}
