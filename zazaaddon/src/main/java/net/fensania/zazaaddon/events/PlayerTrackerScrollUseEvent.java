/*
 * Handles a server-side right-click with a SCROLL stack whose tag has the zaza_tracker flag set.
 * It picks one random online player other than the user who is not an ally, and messages the user
 * with that target's name, an X/Z range around the target with its exact Y, and a realm line, then
 * uses up one scroll. Allies are players sharing Marine or Revolutionary status with the user, or
 * pirates in the same crew as a pirate user, with crews taken from ExtendedWorldData. When no
 * target remains, the user gets only a "reveals nothing" message and the scroll is kept.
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

    /**
     * A flag read with func_74767_n. A SCROLL with no tag, or with this flag unset, is ignored and
     * the event is not touched.
     */
    private static final String TAG_TRACKER = "zaza_tracker";

    /**
     * Inclusive bounds for the random half-width of the X/Z range, so ranges run from 100 to 2000
     * blocks wide.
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
        if (tag == null || !tag.func_74767_n(TAG_TRACKER)) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        IEntityStats selfStats = EntityStatsCapability.get(player);
        if (selfStats == null) return;

        ExtendedWorldData worldData = ExtendedWorldData.get();
        // When worldData is null, selfCrew is null and no pirate is excluded by crew.
        Crew selfCrew = worldData != null
                ? worldData.getCrewWithMember(player.func_110124_au())
                : null;

        // --------- FILTER VALID TARGETS ----------
        List<ServerPlayerEntity> targets = server.func_184103_al().func_181057_v().stream()
                .filter(p -> p != player) // exclude self
                .filter(p -> {

                    // Players without stats can never be chosen.
                    IEntityStats otherStats = EntityStatsCapability.get(p);
                    if (otherStats == null) return false;

                    // SAME ALIGNMENT
                    if (selfStats.isMarine() && otherStats.isMarine()) return false;
                    if (selfStats.isRevolutionary() && otherStats.isRevolutionary()) return false;

                    // PIRATE → ENTIRE CREW EXCLUDED
                    if (selfStats.isPirate() && otherStats.isPirate() && worldData != null) {
                        Crew otherCrew = worldData.getCrewWithMember(p.func_110124_au());
                        // equals is called on selfCrew, so a null otherCrew simply fails the
                        // match.
                        if (selfCrew != null && selfCrew.equals(otherCrew)) {
                            return false;
                        }
                    }

                    return true; // valid enemy
                })
                .collect(Collectors.toList());

        if (targets.isEmpty()) {
            player.func_145747_a(
                    new StringTextComponent("§7The scroll reveals nothing."),
                    player.func_110124_au()
            );
            return;
        }

        // --------- PICK RANDOM TARGET ----------
        ServerPlayerEntity target = targets.get(new Random().nextInt(targets.size()));

        // --------- FUZZY OFFSETS ----------
        Random rand = new Random();
        // Drawn once, uniformly from 50 to 1000, and shared by both axes.
        int error = MIN_OFFSET + rand.nextInt(MAX_OFFSET - MIN_OFFSET + 1);

        int realX = target.func_233580_cy_().func_177958_n();
        int realY = target.func_233580_cy_().func_177956_o();
        int realZ = target.func_233580_cy_().func_177952_p();

        // Each axis spans 2 * error blocks, shifted by a random amount so the target lies
        // anywhere inside the box rather than at its center; Y is given exactly. Example: error
        // 300 at X 100 gives a 600-wide X range that contains 100 at a random position.
        int x1 = realX - rand.nextInt(2 * error + 1);
        // The Z offset is drawn independently of the X offset, so the target sits at a different
        // relative spot on each axis.
        int z1 = realZ - rand.nextInt(2 * error + 1);
        // x2 - x1 is always 2 * error. Because the subtracted offset ranges from 0 to 2 * error,
        // realX always lies in [x1, x2], and likewise realZ.
        int x2 = x1 + 2 * error;
        int z2 = z1 + 2 * error;

        // Final message
        player.func_145747_a(
                new StringTextComponent(
                        "§6The scroll whispers...\n" +
                                "§7Target: §e" + target.func_200200_C_().getString() + "\n" +
                                "§7The target lies somewhere between:\n" +
                                "§e" + x1 + " " + realY + " " + z1 +
                                " §7~ §e" + x2 + " " + realY + " " + z2 +
                                "\n§8Realm: " + target.field_70170_p.func_234923_W_().func_240901_a_()
                ),
                player.func_110124_au()
        );

        // Consume 1
        stack.func_190918_g(1);

        // The event is cancelled only on this success path. The early returns above leave it
        // untouched.
        event.setCanceled(true);
    }
}
