// Stand-in for Lootr, written from this mod's calls; not Lootr's code.
package noobanidus.mods.lootr.data;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import noobanidus.mods.lootr.tiles.LootrChestTileEntity;

/** What a player opens at a Lootr chest: the chest's slots, in a three-row chest screen, and the chest's position. */
public class SpecialChestInventory implements IInventory, INamedContainerProvider {
    private final LootrChestTileEntity chest;

    public SpecialChestInventory(LootrChestTileEntity chest) { this.chest = chest; }

    public BlockPos getPos() { return chest.func_174877_v(); }

    @Override public Container createMenu(int id, PlayerInventory playerInventory, PlayerEntity player) { return new ChestContainer(null, id, playerInventory, this, 3); }

    @Override public int func_70302_i_() { return chest.func_70302_i_(); }
    @Override public boolean func_191420_l() { return chest.func_191420_l(); }
    @Override public ItemStack func_70301_a(int slot) { return chest.func_70301_a(slot); }
    @Override public ItemStack func_70298_a(int slot, int count) { return chest.func_70298_a(slot, count); }
    @Override public ItemStack func_70304_b(int slot) { return chest.func_70304_b(slot); }
    @Override public void func_70299_a(int slot, ItemStack stack) { chest.func_70299_a(slot, stack); }
    @Override public void func_70296_d() { chest.func_70296_d(); }
    @Override public boolean func_70300_a(PlayerEntity player) { return chest.func_70300_a(player); }
    @Override public void func_174888_l() { chest.func_174888_l(); }
}
