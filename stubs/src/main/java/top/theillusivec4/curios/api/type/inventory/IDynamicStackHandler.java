// Stand-in for Curios, written from this mod's calls; not Curios's code.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.item.ItemStack;

public interface IDynamicStackHandler {
    int getSlots();
    ItemStack getStackInSlot(int slot);
    void setStackInSlot(int slot, ItemStack stack);
}
