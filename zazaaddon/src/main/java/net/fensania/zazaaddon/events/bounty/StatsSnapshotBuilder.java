/*
 * Copies the seven faction flags from an IEntityStats into a new ClientStatsSnapshot, one field
 * per flag.
 */
package net.fensania.zazaaddon.events.bounty;

import net.fensania.zazaaddon.client.bounty.ClientStatsSnapshot;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class StatsSnapshotBuilder {

    public static ClientStatsSnapshot build(IEntityStats stats) {

        // Each call builds its own snapshot, so callers never share one instance.
        ClientStatsSnapshot snap = new ClientStatsSnapshot();

        snap.pirate = stats.isPirate();
        snap.marine = stats.isMarine();
        snap.worldGovernment = stats.isWorldGovernment();
        snap.revolutionary = stats.isRevolutionary();
        snap.bountyHunter = stats.isBountyHunter();
        snap.bandit = stats.isBandit();
        snap.civilian = stats.isCivilian();

        return snap;
    }
}
