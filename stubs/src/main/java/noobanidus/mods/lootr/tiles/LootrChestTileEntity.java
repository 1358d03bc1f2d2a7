// Stand-in for Lootr, written from this mod's calls; not Lootr's code.
package noobanidus.mods.lootr.tiles;

import net.minecraft.tileentity.ChestTileEntity;

import noobanidus.mods.lootr.api.tile.ILootTile;

/** What a Lootr chest keeps: a chest's slots. */
public class LootrChestTileEntity extends ChestTileEntity implements ILootTile {
}
