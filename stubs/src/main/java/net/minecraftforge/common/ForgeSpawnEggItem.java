// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

import net.minecraft.item.Item;

public class ForgeSpawnEggItem extends Item {
}
