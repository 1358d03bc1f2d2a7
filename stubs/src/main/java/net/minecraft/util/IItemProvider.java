// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

/** Anything that stands for an item (an item, a block). */
public interface IItemProvider {
    net.minecraft.item.Item func_199767_j();
}
