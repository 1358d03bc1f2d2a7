/*
 * Static client-side store of bounties, their ranks, stats snapshots and the player's own bounty,
 * all held as shared mutable fields with no synchronisation.
 */
package net.fensania.zazaaddon.client.bounty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientBountyCache {

    public static final Map<UUID, Double> BOUNTIES = new HashMap<>();
    public static final Map<UUID, Integer> RANKS = new HashMap<>();

    public static final Map<UUID, ClientStatsSnapshot> STATS = new HashMap<>();

    public static double SELF_BOUNTY = 0;

    public static void clear() {
        BOUNTIES.clear();
        RANKS.clear();
        STATS.clear();
        SELF_BOUNTY = 0;
    }

    public static void update(Map<UUID, Double> map) {
        BOUNTIES.clear();
        BOUNTIES.putAll(map);

        RANKS.clear();

        map.entrySet().stream()
                .sorted(Map.Entry.<UUID, Double>comparingByValue().reversed())
                .forEachOrdered(e -> {
                    // RANKS.size() + 1 numbers the entries 1, 2, 3 in descending-bounty order
                    // because forEachOrdered runs them one at a time. A null value makes the sort
                    // throw.
                    RANKS.put(e.getKey(), RANKS.size() + 1);
                });
    }

    public static void updateSelf(UUID uuid, double bounty) {
        SELF_BOUNTY = bounty;

        if (uuid != null) {
            BOUNTIES.put(uuid, bounty);
            // Forces rank 1 for this UUID without re-sorting, whatever the other bounties are.
            RANKS.put(uuid, 1);
        }
    }

    public static boolean isReady() {
        return !BOUNTIES.isEmpty() || !STATS.isEmpty() || SELF_BOUNTY > 0;
    }
}
