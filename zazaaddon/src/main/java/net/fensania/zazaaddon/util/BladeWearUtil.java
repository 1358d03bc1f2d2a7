package net.fensania.zazaaddon.util;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.ModList;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Wears down the sword that a sword style ability was used with, wherever the user holds it.
 */
public final class BladeWearUtil {
    private BladeWearUtil() {}

    /**
     * The blade loses one durability point: the one in the main hand, else the one in the off
     * hand, else the one in the Curios "mouth" slot. If it breaks in a hand, that hand's break
     * effect plays. Nothing else the user holds loses durability.
     */
    public static void wearBlade(LivingEntity entity, Item blade) {
        for (EquipmentSlotType slot : new EquipmentSlotType[] {EquipmentSlotType.MAINHAND, EquipmentSlotType.OFFHAND}) {
            ItemStack stack = entity.func_184582_a(slot);
            if (stack.func_77973_b() == blade) {
                stack.func_222118_a(1, entity, user -> user.func_213361_c(slot));
                return;
            }
        }
        if (!ModList.get().isLoaded("curios") || !(entity instanceof PlayerEntity)) return;
        CuriosApi.getCuriosHelper().getCuriosHandler((PlayerEntity) entity).ifPresent(handler ->
                handler.getStacksHandler("mouth").ifPresent(mouth -> {
                    for (int i = 0; i < mouth.getStacks().getSlots(); i++) {
                        ItemStack stack = mouth.getStacks().getStackInSlot(i);
                        if (stack.func_77973_b() == blade) {
                            stack.func_222118_a(1, entity, user -> {});
                            return;
                        }
                    }
                }));
    }
}
