/*
 * One weighted crate reward: a stack plus a weight that is always at least 1. It is saved as a
 * compound with "stack" and "weight" keys. load rebuilds an entry through the constructor, so
 * loaded weights get the same clamp.
 */
package net.fensania.zazaaddon.crates;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;

public class CrateEntry {
    private ItemStack stack;
    private int weight;

    public CrateEntry(ItemStack stack, int weight) {
        this.stack = stack.func_77946_l();
        // A weight of 0 or -5 becomes 1, so every entry keeps a nonzero share in
        // CrateManager.roll.
        this.weight = Math.max(1, weight);
    }

    /**
     * Returns the stored stack object. roll passes func_77946_l of it to the player instead.
     */
    public ItemStack getStack() { return stack; }
    public int getWeight() { return weight; }

    public void setWeight(int w) { this.weight = Math.max(1, w); }

    public CompoundNBT save() {
        CompoundNBT tag = new CompoundNBT();
        CompoundNBT stackNbt = new CompoundNBT();
        stack.func_77955_b(stackNbt);
        tag.func_218657_a("stack", stackNbt); // CompoundNBT.put
        tag.func_74768_a("weight", weight);
        return tag;
    }

    public static CrateEntry load(CompoundNBT nbt) {
        ItemStack st = ItemStack.func_199557_a(nbt.func_74775_l("stack"));
        int w = Math.max(1, nbt.func_74762_e("weight"));
        return new CrateEntry(st, w);
    }
}
