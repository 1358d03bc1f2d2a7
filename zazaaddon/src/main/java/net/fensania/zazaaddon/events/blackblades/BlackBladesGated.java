/*
 * On each server-side player tick, players whose fighting style BladeAndFistHelper reports as a
 * fist style are stripped of every item that BlackBladeHelper marks as a black blade. The sweep
 * covers the main inventory, then both hands, then every Curios slot. Each matching stack is
 * emptied from its slot and then passed to the player's drop call. Players with another style, or
 * with no stats, are left alone. Because the sweep repeats every tick, a blade that is picked up
 * again is removed on the next tick.
 */
package net.fensania.zazaaddon.events.blackblades;

import java.util.Map;

import net.fensania.zazaaddon.api.helper.BlackBladeHelper;
import net.fensania.zazaaddon.api.helper.BladeAndFistHelper;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

@Mod.EventBusSubscriber
public class BlackBladesGated {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the server modifies inventories and creates drops, which keeps the client from
        // acting on its own copy.
        if (!(event.player.field_70170_p instanceof ServerWorld)) return;

        PlayerEntity player = event.player;
        IEntityStats stats = EntityStatsCapability.get(player);
        // A player without the stats capability has no fighting style to test.
        if (stats == null) return;

        ResourceLocation style = stats.getFightingStyle();
        if (!BladeAndFistHelper.isFistStyle(style)) return;

        // ---- Inventory ----
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            if (BlackBladeHelper.isBlackBlade(stack.func_77973_b())) {
                player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
                player.func_71019_a(stack, true);
            }
        }

        // ---- Hands ----
        stripHand(player, true); // main hand
        stripHand(player, false); // offhand

        // ---- Curios ----
        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent((ICuriosItemHandler handler) -> {
            Map<String, ICurioStacksHandler> curios = handler.getCurios();
            for (ICurioStacksHandler stacksHandler : curios.values()) {
                // The slot count is re-read through getStacks() on each pass over a handler.
                for (int i = 0; i < stacksHandler.getStacks().getSlots(); i++) {
                    ItemStack stack = stacksHandler.getStacks().getStackInSlot(i);
                    if (stack.func_190926_b()) continue;

                    if (BlackBladeHelper.isBlackBlade(stack.func_77973_b())) {
                        stacksHandler.getStacks().setStackInSlot(i, ItemStack.field_190927_a);
                        player.func_71019_a(stack, true);
                    }
                }
            }
        });
    }

    /**
     * The stack is captured before the hand is cleared, so the same stack reference is dropped
     * afterwards.
     */
    private static void stripHand(PlayerEntity player, boolean main) {
        ItemStack stack = main
                ? player.func_184614_ca()
                : player.func_184592_cb();

        if (stack.func_190926_b()) return;

        if (BlackBladeHelper.isBlackBlade(stack.func_77973_b())) {
            // Clear the hand
            if (main) {
                player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
            } else {
                player.func_184611_a(Hand.OFF_HAND, ItemStack.field_190927_a);
            }

            // Drop the item on the ground
            player.func_71019_a(stack, true);
        }
    }
}
