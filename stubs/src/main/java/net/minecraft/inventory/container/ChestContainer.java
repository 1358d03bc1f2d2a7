// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;

/** A chest's screen: its rows of slots over the chest's inventory. */
public class ChestContainer extends Container {
    private final IInventory lowerChestInventory;
    private final int numRows;
    public ChestContainer(ContainerType<?> type, int id, PlayerInventory playerInventory, IInventory chest, int rows) {
        super(type, id);
        this.lowerChestInventory = chest; this.numRows = rows;
    }
    public IInventory func_85151_d() { return lowerChestInventory; }
    public int func_216976_f() { return numRows; }
    @Override public boolean func_75145_c(PlayerEntity player) { return lowerChestInventory.func_70300_a(player); }
}
