// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.tileentity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/** What a chest block keeps: 27 item slots (the world makes one when a chest is set). */
public class ChestTileEntity extends TileEntity implements IInventory {
    private final NonNullList<ItemStack> items = NonNullList.func_191197_a(27, ItemStack.field_190927_a);

    public ChestTileEntity() { super(null); }

    @Override public int func_70302_i_() { return items.size(); }
    @Override public boolean func_191420_l() {
        for (ItemStack s : items) if (!s.func_190926_b()) return false;
        return true;
    }
    @Override public ItemStack func_70301_a(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.field_190927_a; }
    @Override public ItemStack func_70298_a(int slot, int count) {
        ItemStack s = func_70301_a(slot);
        if (s.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack taken = s.func_77946_l();
        taken.func_190920_e(Math.min(count, s.func_190916_E()));
        s.func_190918_g(taken.func_190916_E());
        return taken;
    }
    @Override public ItemStack func_70304_b(int slot) {
        ItemStack s = func_70301_a(slot);
        if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.field_190927_a);
        return s;
    }
    @Override public void func_70299_a(int slot, ItemStack stack) { if (slot >= 0 && slot < items.size()) items.set(slot, stack); }
    @Override public boolean func_70300_a(PlayerEntity player) { return func_145831_w() != null && func_145831_w().func_175625_s(func_174877_v()) == this; }
    @Override public void func_174888_l() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.field_190927_a); }
}
