/*
 * Puts a 600-tick cooldown on cooked sea king meat each time a player finishes using it. The item
 * is matched by its registry id, mineminenomi:cooked_sea_king_meat.
 */
package net.fensania.zazaaddon.events;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SeaKingMeatCooldownEvents {
    private static final int COOLDOWN_TICKS = 600; // 30 seconds
    private static final ResourceLocation COOKED_SEA_KING_MEAT_ID =
            new ResourceLocation("mineminenomi", "cooked_sea_king_meat");

    /**
     * An item with no registry name never matches.
     */
    private static boolean isCookedSeaKingMeat(Item item) {
        ResourceLocation id = item.getRegistryName();
        return id != null && id.equals(COOKED_SEA_KING_MEAT_ID);
    }

    @SubscribeEvent
    public static void onFinishUse(LivingEntityUseItemEvent.Finish e) {
        // Non-player entities that finish the item get no cooldown.
        if (!(e.getEntityLiving() instanceof PlayerEntity)) return;

        ItemStack stack = e.getItem();
        if (stack.func_190926_b()) return;

        Item item = stack.func_77973_b();
        if (!isCookedSeaKingMeat(item)) return;

        PlayerEntity player = (PlayerEntity)e.getEntityLiving();
        // The call receives the Item rather than the stack, so the cooldown is keyed by item type
        // through the player's func_184811_cZ tracker.
        player.func_184811_cZ().func_185145_a(item, COOLDOWN_TICKS);
    }
}
