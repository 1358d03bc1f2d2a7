// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

import net.minecraft.util.IItemProvider;

public class Item implements IItemProvider {
    public static class Properties {
    }
}
