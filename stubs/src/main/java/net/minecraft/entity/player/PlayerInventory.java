// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.NonNullList;

/** A player's 36 main slots (0-8 hotbar), 4 armor slots (36-39: feet..head) and the offhand slot (40). */
public class PlayerInventory implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> allInventories = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;
    public final PlayerEntity field_70458_d;
    private int timesChanged;

    public PlayerInventory(PlayerEntity player) { this.field_70458_d = player; }

    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a; }

    private NonNullList<ItemStack> listFor(int[] index) {
        for (NonNullList<ItemStack> l : allInventories) {
            if (index[0] < l.size()) return l;
            index[0] -= l.size();
        }
        return null;
    }
    @Override public int func_70302_i_() { return field_70462_a.size() + field_70460_b.size() + field_184439_c.size(); }
    @Override public boolean func_191420_l() {
        for (NonNullList<ItemStack> l : allInventories) for (ItemStack s : l) if (!s.func_190926_b()) return false;
        return true;
    }
    @Override public ItemStack func_70301_a(int slot) {
        int[] i = { slot };
        NonNullList<ItemStack> l = slot < 0 ? null : listFor(i);
        return l == null ? ItemStack.field_190927_a : l.get(i[0]);
    }
    @Override public void func_70299_a(int slot, ItemStack stack) {
        int[] i = { slot };
        NonNullList<ItemStack> l = slot < 0 ? null : listFor(i);
        if (l != null) l.set(i[0], stack == null ? ItemStack.field_190927_a : stack);
    }
    @Override public ItemStack func_70298_a(int slot, int count) {
        ItemStack s = func_70301_a(slot);
        if (s.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack out = s.func_77946_l();
        int n = Math.min(count, s.func_190916_E());
        out.func_190920_e(n);
        s.func_190918_g(n);
        if (s.func_190926_b()) func_70299_a(slot, ItemStack.field_190927_a);
        return out;
    }
    @Override public ItemStack func_70304_b(int slot) {
        ItemStack s = func_70301_a(slot);
        func_70299_a(slot, ItemStack.field_190927_a);
        return s;
    }
    @Override public void func_70296_d() { ++timesChanged; }
    public int func_194015_p() { return timesChanged; }
    @Override public boolean func_70300_a(PlayerEntity player) { return player == field_70458_d; }
    @Override public void func_174888_l() { for (NonNullList<ItemStack> l : allInventories) l.clear(); }

    /** Merges into matching stacks, then fills empty main slots; what does not fit stays in the stack. True when all of it went in. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        if (stack.func_77985_e()) {
            for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
                ItemStack s = field_70462_a.get(i);
                if (!s.func_190926_b() && ItemStack.func_179545_c(s, stack) && ItemStack.func_77970_a(s, stack) && s.func_190916_E() < s.func_77976_d()) {
                    int n = Math.min(stack.func_190916_E(), s.func_77976_d() - s.func_190916_E());
                    s.func_190917_f(n);
                    stack.func_190918_g(n);
                }
            }
        }
        for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
            if (field_70462_a.get(i).func_190926_b()) {
                int n = Math.min(stack.func_190916_E(), stack.func_77976_d());
                ItemStack put = stack.func_77946_l();
                put.func_190920_e(n);
                field_70462_a.set(i, put);
                stack.func_190918_g(n);
            }
        }
        func_70296_d();
        return stack.func_190926_b();
    }
    public int func_70447_i() { for (int i = 0; i < field_70462_a.size(); i++) if (field_70462_a.get(i).func_190926_b()) return i; return -1; }
    public boolean func_70431_c(ItemStack stack) {
        for (NonNullList<ItemStack> l : allInventories) for (ItemStack s : l) if (!s.func_190926_b() && s.func_77969_a(stack)) return true;
        return false;
    }
    /** Drops every stack as an item entity and empties the inventory. */
    public void func_70436_m() {
        for (NonNullList<ItemStack> l : allInventories) {
            for (int i = 0; i < l.size(); i++) {
                ItemStack s = l.get(i);
                if (!s.func_190926_b()) { field_70458_d.func_146097_a(s, true, false); l.set(i, ItemStack.field_190927_a); }
            }
        }
    }
    public ListNBT func_70442_a(ListNBT nbt) {
        for (int i = 0; i < func_70302_i_(); i++) {
            ItemStack s = func_70301_a(i);
            if (s.func_190926_b()) continue;
            CompoundNBT c = new CompoundNBT();
            int slot = i < 36 ? i : (i < 40 ? 100 + i - 36 : 150);
            c.func_74774_a("Slot", (byte) slot);
            s.func_77955_b(c);
            nbt.add(c);
        }
        return nbt;
    }
    public void func_70443_b(ListNBT nbt) {
        func_174888_l();
        for (int i = 0; i < nbt.size(); i++) {
            CompoundNBT c = nbt.func_150305_b(i);
            int slot = c.func_74771_c("Slot") & 255;
            ItemStack s = ItemStack.func_199557_a(c);
            if (s.func_190926_b()) continue;
            if (slot < 36) field_70462_a.set(slot, s);
            else if (slot >= 100 && slot < 104) field_70460_b.set(slot - 100, s);
            else if (slot == 150) field_184439_c.set(0, s);
        }
    }
}
