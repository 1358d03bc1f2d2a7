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

/**
 * Right-clicking a scroll whose tag has zaza_tracker set to true reveals one random online
 * player's position.
 */
@Mod.EventBusSubscriber
public class PlayerTrackerScrollUseEvent {

    private static final String TAG_TRACKER = "zaza_tracker";

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {

        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        ItemStack stack = event.getItemStack();

        if (stack.func_77973_b() != MiscItems.SCROLL.get()) return;

        CompoundNBT tag = stack.func_77978_p();
        // Scrolls without the flag fall through to their normal use.
        if (tag == null || !tag.func_74767_n(TAG_TRACKER)) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        IEntityStats selfStats = EntityStatsCapability.get(player);
        if (selfStats == null) return;

        // Get player's crew
        ExtendedWorldData worldData = ExtendedWorldData.get();
        // Without world data the crew stays null, and pirates are never excluded by crew.
        Crew selfCrew = worldData != null
                ? worldData.getCrewWithMember(player.func_110124_au())
                : null;

        List<ServerPlayerEntity> targets = server.func_184103_al()
                .func_181057_v()
                .stream()
                .filter(p -> p != player)
                .filter(p -> {

                    // Players without stats are never targets.
                    IEntityStats otherStats = EntityStatsCapability.get(p);
                    if (otherStats == null) return false;

                    // ❌ Marine ↔ Marine
                    if (selfStats.isMarine() && otherStats.isMarine())
                        return false;

                    // ❌ Revolutionary ↔ Revolutionary
                    if (selfStats.isRevolutionary() && otherStats.isRevolutionary())
                        return false;

                    // ❌ Pirate ↔ Same Crew
                    if (selfStats.isPirate() && otherStats.isPirate()) {

                        // Same-crew exclusion needs a non-null crew for the user. A crewless
                        // pirate can track every other pirate.
                        if (worldData != null) {
                            Crew otherCrew = worldData.getCrewWithMember(p.func_110124_au());

                            if (selfCrew != null && selfCrew.equals(otherCrew))
                                return false;
                        }
                    }

                    // ✅ Allowed targets:
                    // Pirate ↔ Marine
                    // Marine ↔ Revolutionary
                    // Pirate ↔ Pirate (rival crew only)

                    return true;
                })
                .collect(Collectors.toList());

        if (targets.isEmpty()) {
            player.func_145747_a(
                    new StringTextComponent("§7The scroll reveals nothing."),
                    player.func_110124_au());
            return;
        }

        // A uniform pick over all eligible players. The target may be in another dimension, hence
        // the realm line.
        ServerPlayerEntity target = targets.get(new Random().nextInt(targets.size()));

        player.func_145747_a(
                new StringTextComponent(
                        "§6The scroll whispers...\n" +
                                "§7The presence of §e" + target.func_200200_C_().getString() +
                                " §7is revealed at\n" +
                                "§eX: " + target.func_233580_cy_().func_177958_n() +
                                " §eY: " + target.func_233580_cy_().func_177956_o() +
                                " §eZ: " + target.func_233580_cy_().func_177952_p() + "\n" +
                                "§8Realm: " + target.field_70170_p
                                        .func_234923_W_()
                                        .func_240901_a_()),
                player.func_110124_au());

        // One scroll is used per successful reveal. None is used when nothing is found.
        stack.func_190918_g(1);
        event.setCanceled(true);
    }
}
