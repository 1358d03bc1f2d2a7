/*
 * Sends every client one packet holding each online player's stats snapshot and tab-list title
 * with its two colours. A first pass collects live stats by UUID, because the title resolver
 * compares players against that whole map. A second pass builds each snapshot, then takes the
 * manual title from saved data or else the resolved one. It adds the bounty rank and colours to
 * make the visual entry. A player whose title is null or empty still gets a snapshot but no visual
 * entry; a player without stats gets neither.
 */
package net.fensania.zazaaddon.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.client.bounty.BountyTitleResolver;
import net.fensania.zazaaddon.client.bounty.ClientStatsSnapshot;
import net.fensania.zazaaddon.events.bounty.BountySavedData;
import net.fensania.zazaaddon.events.bounty.BountyTracker;
import net.fensania.zazaaddon.events.bounty.StatsSnapshotBuilder;
import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.data.TabVisualData;
import net.fensania.zazaaddon.network.packet.TabVisualSyncPacket;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class ServerTabVisualBuilder {

    public static void broadcast(MinecraftServer server) {

        List<ServerPlayerEntity> players = server.func_184103_al().func_181057_v();
        // No online players means no packet is sent.
        if (players.isEmpty()) return;

        Map<UUID, TabVisualData> visuals = new HashMap<>();
        Map<UUID, ClientStatsSnapshot> snapshots = new HashMap<>();


        Map<UUID, IEntityStats> liveStats = new HashMap<>();

        for (ServerPlayerEntity player : players) {
            IEntityStats stats = EntityStatsCapability.get(player);
            if (stats == null) continue;

            liveStats.put(player.func_110124_au(), stats);
        }

        Map<UUID, Double> bountyMap = BountyTracker.getMap(server);
        BountySavedData savedData = BountySavedData.get(server.func_241755_D_());

        for (ServerPlayerEntity player : players) {

            UUID id = player.func_110124_au();

            // Players skipped in the first pass for missing stats are skipped here too.
            IEntityStats stats = liveStats.get(id);
            if (stats == null) continue;

            snapshots.put(id, StatsSnapshotBuilder.build(stats));

            // A title given by /admingivenrank replaces the rank title.
            String manualTitle = savedData == null ? null : savedData.getManualTitle(id);
            String title = manualTitle != null ? manualTitle : BountyTitleResolver.getTitle(id, stats, bountyMap, liveStats);
            // The snapshot is already stored, so this skip only leaves out the tab visual.
            if (title == null || title.isEmpty()) continue;

            // The rank is used only to pick the primary colour.
            int rank = BountyTracker.getRank(id, server);

            int primary = BountyTitleResolver.getTitleColor(stats, rank);
            int secondary = BountyTitleResolver.getSecondaryColor(stats);

            visuals.put(id, new TabVisualData(title, primary, secondary));
        }

        // One packet to all clients carries both maps, so each client receives every player's
        // data.
        ZazaNetwork.CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                new TabVisualSyncPacket(visuals, snapshots)
        );
    }
}
