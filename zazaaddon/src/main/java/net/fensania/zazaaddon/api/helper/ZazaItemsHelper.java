package net.fensania.zazaaddon.api.helper;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.ModList;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Reads the item a player wears in a Curios slot (such as the "fist" slot).
 */
public class ZazaItemsHelper {

    /**
     * True when the entity is a player with a non-empty stack at that index of that Curios slot
     * type. Without Curios, for other entities, or for a missing slot it is false.
     */
    public static boolean hasSwordInSlot(LivingEntity entity, String slot, int index) {
        return !getSwordInSlot(entity, slot, index).func_190926_b();
    }

    /**
     * The stack at that index of that Curios slot type, or the empty stack when there is none.
     */
    public static ItemStack getSwordInSlot(LivingEntity entity, String slot, int index) {
        if (!(entity instanceof PlayerEntity) || !ModList.get().isLoaded("curios")) {
            return ItemStack.field_190927_a;
        }
        return CuriosApi.getCuriosHelper().getCuriosHandler(entity)
                .map(handler -> handler.getStacksHandler(slot)
                        .map(stacks -> index >= 0 && index < stacks.getStacks().getSlots()
                                ? stacks.getStacks().getStackInSlot(index)
                                : ItemStack.field_190927_a)
                        .orElse(ItemStack.field_190927_a))
                .orElse(ItemStack.field_190927_a);
    }
}
