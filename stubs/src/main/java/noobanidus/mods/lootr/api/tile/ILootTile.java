// Stand-in for Lootr, written from this mod's calls; not Lootr's code.
package noobanidus.mods.lootr.api.tile;

/** What every Lootr container's tile entity is (the mod checks only that a tile is one). */
public interface ILootTile {
}
