// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

/** Item helpers. */
public class ItemsHelper {

    /** Every non-empty stack the entity carries: a player's whole inventory, else its equipment. */
    public static List<ItemStack> getAllInventoryItems(LivingEntity entity) {
        List<ItemStack> out = new ArrayList<>();
        if (entity instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) entity;
            for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
                ItemStack stack = player.field_71071_by.func_70301_a(i);
                if (!stack.func_190926_b()) {
                    out.add(stack);
                }
            }
        } else {
            for (EquipmentSlotType slot : EquipmentSlotType.values()) {
                ItemStack stack = entity.func_184582_a(slot);
                if (!stack.func_190926_b()) {
                    out.add(stack);
                }
            }
        }
        return out;
    }
}
