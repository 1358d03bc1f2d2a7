// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.color;

import net.minecraft.item.ItemStack;

/** Tint of an item stack's layer, 0xRRGGBB. */
@FunctionalInterface
public interface IItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
