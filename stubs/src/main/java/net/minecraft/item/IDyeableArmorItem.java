// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

/** A dyeable item keeps its colour in the "display" tag as "color". */
public interface IDyeableArmorItem {
    default boolean func_200883_f_(ItemStack stack) {
        net.minecraft.nbt.CompoundNBT d = stack.func_179543_a("display");
        return d != null && d.func_150297_b("color", 99);
    }
    /** The colour (0xA06540 when undyed). */
    default int func_200886_f(ItemStack stack) {
        net.minecraft.nbt.CompoundNBT d = stack.func_179543_a("display");
        return d != null && d.func_150297_b("color", 99) ? d.func_74762_e("color") : 0xA06540;
    }
    default void func_200884_g(ItemStack stack) {
        net.minecraft.nbt.CompoundNBT d = stack.func_179543_a("display");
        if (d != null && d.func_74764_b("color")) d.func_82580_o("color");
    }
    default void func_200885_a(ItemStack stack, int color) { stack.func_190925_c("display").func_74768_a("color", color); }
}
