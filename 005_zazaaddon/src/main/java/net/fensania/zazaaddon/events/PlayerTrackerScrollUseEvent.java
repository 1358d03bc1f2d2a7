/*
 * When a player on the server right-clicks a scroll item that carries the tracker flag, it picks
 * one random eligible online player. It then tells the user an x/z box that holds that player,
 * uses up one scroll and cancels the event. Eligible targets exclude the user, players without
 * stats, a marine when both are marines, a revolutionary when both are revolutionaries, and a
 * pirate who is in the user's own crew. Players from different factions can always track each
 * other.
 */
package net.fensania.zazaaddon.events;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.fensania.zazaaddon.init.MiscItems;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.world.ExtendedWorldData;

@Mod.EventBusSubscriber
public class PlayerTrackerScrollUseEvent {

    private static final String TAG_TRACKER = "zaza_tracker";

    /**
     * Bounds for the random half-width of the reported box, in blocks, both ends included.
     */
    private static final int MIN_OFFSET = 50;
    private static final int MAX_OFFSET = 1000;

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {

        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        ItemStack stack = event.getItemStack();

        if (stack.func_77973_b() != MiscItems.SCROLL.get()) return;

        CompoundNBT tag = stack.func_77978_p();
        // A scroll with no tag or with the tracker flag false is left to its normal handling.
        if (tag == null || !tag.func_74767_n(TAG_TRACKER)) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        IEntityStats selfStats = EntityStatsCapability.get(player);
        if (selfStats == null) return;

        ExtendedWorldData worldData = ExtendedWorldData.get();
        // With no world data, selfCrew stays null and the crewmate rule below never blocks anyone.
        Crew selfCrew = worldData != null
                ? worldData.getCrewWithMember(player.func_110124_au())
                : null;

        // =========================
        // FILTER PLAYERS
        // =========================
        List<ServerPlayerEntity> targets = server.func_184103_al()
                .func_181057_v()
                .stream()

                // exclude self
                .filter(p -> p != player)

                // exclude faction rules
                .filter(p -> {

                    IEntityStats otherStats = EntityStatsCapability.get(p);
                    if (otherStats == null) return false;

                    // =========================
                    // FACTION FILTER
                    // =========================

                    // ❌ no marine vs marine
                    if (selfStats.isMarine() && otherStats.isMarine()) {
                        return false;
                    }

                    // ❌ no rev vs rev
                    if (selfStats.isRevolutionary() && otherStats.isRevolutionary()) {
                        return false;
                    }

                    // ❌ no pirate vs crewmate
                    if (selfStats.isPirate() && otherStats.isPirate()) {
                        // A pirate user with no crew can track every pirate; only a non-null crew
                        // equal to the target's crew blocks.
                        if (worldData != null) {
                            Crew otherCrew = worldData.getCrewWithMember(p.func_110124_au());

                            // if both have crew AND same crew → block
                            if (selfCrew != null && selfCrew.equals(otherCrew)) {
                                return false;
                            }
                        }
                    }

                    // ✅ allowed
                    return true;
                })

                .collect(Collectors.toList());

        // With no target, the scroll is kept and the event is not cancelled.
        if (targets.isEmpty()) {
            player.func_145747_a(
                    new StringTextComponent("§7The scroll reveals nothing."),
                    player.func_110124_au()
            );
            return;
        }

        ServerPlayerEntity target = targets.get(
                new Random().nextInt(targets.size())
        );

        // =========================
        // INACCURATE OUTPUT
        // =========================
        Random rand = new Random();

        // error is uniform from 50 to 1000 inclusive, since nextInt(951) yields 0 to 950.
        int error = MIN_OFFSET + rand.nextInt(MAX_OFFSET - MIN_OFFSET + 1);

        int realX = target.func_233580_cy_().func_177958_n();
        int realY = target.func_233580_cy_().func_177956_o();
        int realZ = target.func_233580_cy_().func_177952_p();

        // box around the real position
        int x1 = realX - rand.nextInt(2 * error + 1);
        // The box is shifted at random, so the target can lie anywhere in a span of 2 * error. Z works
        // the same way.
        int z1 = realZ - rand.nextInt(2 * error + 1);

        // Example: realX 100, error 50 and a draw of 30 give x1 = 70 and x2 = 170, so 100 lies
        // inside a 100-block-wide span.
        int x2 = x1 + 2 * error;
        int z2 = z1 + 2 * error;

        // Only x and z are blurred; the real Y and the target's dimension id are shown as they
        // are.
        player.func_145747_a(
                new StringTextComponent(
                        "§6The scroll whispers...\n" +
                                "§7The target lies somewhere between:\n" +
                                "§e" + x1 + " " + realY + " " + z1 + " §7~ §e" + x2 + " " + realY + " " + z2 + "\n" +
                                "§8Realm: " + target.field_70170_p.func_234923_W_().func_240901_a_()
                ),
                player.func_110124_au()
        );

        // =========================
        // CONSUME ITEM
        // =========================
        stack.func_190918_g(1);

        // Cancelling after the stack shrinks keeps the scroll's normal right-click use from also
        // running.
        event.setCanceled(true);
    }
}
