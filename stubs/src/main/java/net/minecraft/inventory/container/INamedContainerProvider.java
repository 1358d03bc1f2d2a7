// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;

/** What makes the container a player opens (a chest's screen...). */
public interface INamedContainerProvider {
    Container createMenu(int id, PlayerInventory playerInventory, PlayerEntity player);
}
