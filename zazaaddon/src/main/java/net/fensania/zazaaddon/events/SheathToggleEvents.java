/*
 * Toggles a Sheathed flag on ModSwordItem stacks when a player right-clicks with one in the main
 * hand. Sneaking always toggles. Otherwise the click is left alone if the off-hand item looks
 * ready for use, and toggles in every other case. A successful toggle cancels the item use with a
 * SUCCESS result, so the sword's own right-click does not run.
 */
package net.fensania.zazaaddon.events;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SheathToggleEvents {

    private static final boolean ALLOW_OFFHAND = false;

    private static boolean isToggleable(ItemStack stack) {
        return !stack.func_190926_b() && (stack.func_77973_b() instanceof ModSwordItem);
    }

    /**
     * Returns true when func_219971_r holds for the off-hand item and func_71043_e(false) passes,
     * or when the item has a positive func_77988_m. An empty off hand returns false.
     */
    private static boolean offhandWantsUse(PlayerEntity player) {
        ItemStack off = player.func_184592_cb();
        if (off.func_190926_b()) return false;
        if (off.func_77973_b().func_219971_r() && player.func_71043_e(false)) return true; // eating/drinking
        return off.func_77988_m() > 0; // has a use duration (e.g. bow/crossbow/trident)
    }

    private static boolean doToggle(PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!isToggleable(stack)) return false;

        // The tag change, inventory calls and sound happen only where field_72995_K is false. The
        // other side still reaches the return true below, so both sides cancel the event the same
        // way.
        if (!player.field_70170_p.field_72995_K) {
            // A missing tag counts as unsheathed, so the first toggle sheathes. Example: Sheathed
            // true becomes false, and a missing tag or Sheathed false becomes true.
            boolean newState = !stack.func_77942_o() || !stack.func_77978_p().func_74767_n("Sheathed");
            stack.func_196082_o().func_74757_a("Sheathed", newState);

            player.field_71071_by.func_70296_d();
            if (player instanceof ServerPlayerEntity) {
                ((ServerPlayerEntity) player).field_71070_bA.func_75142_b();
            }
            // Sheathing plays the first sound at pitch 1.2 and unsheathing plays the second at
            // 0.9, both at volume 0.6 in the PLAYERS category.
            player.field_70170_p.func_184148_a(
                    null,
                    player.func_226277_ct_(),
                    player.func_226278_cu_(),
                    player.func_226281_cx_(),
                    newState ? SoundEvents.field_187728_s : SoundEvents.field_187713_n,
                    SoundCategory.PLAYERS,
                    0.6f,
                    newState ? 1.2f : 0.9f
            );
        }

        player.func_226292_a_(hand, true);
        return true;
    }

    /**
     * HIGHEST priority runs this before normal-priority listeners, so a cancel here stops later
     * listeners that do not receive cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem e) {
        PlayerEntity player = e.getPlayer();
        if (player == null) return;
        // Off-hand clicks are ignored, so only a sword in the main hand toggles.
        if (e.getHand() != Hand.MAIN_HAND) return;

        ItemStack inHand = e.getItemStack();
        if (!isToggleable(inHand)) return;

        // Sneak + right-click: toggle immediately
        if (player.func_225608_bj_()) {
            // Sneaking bypasses the off-hand check entirely.
            if (doToggle(player, e.getHand())) {
                e.setCancellationResult(ActionResultType.SUCCESS);
                e.setCanceled(true);
            }
            return;
        }

        // Let an offhand use win when the main hand clicks
        if (e.getHand() == Hand.MAIN_HAND && offhandWantsUse(player)) {
            // Returning without cancelling lets the off-hand item's normal use go ahead.
            return;
        }

        // Normal right-click toggle path
        if (doToggle(player, e.getHand())) {
            e.setCancellationResult(ActionResultType.SUCCESS);
            e.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
    }
}
