/*
 * Holds each player's remaining combat ticks on the client in a thread-safe map keyed by player
 * UUID.
 */
package net.fensania.zazaaddon.client;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientCombatState {
    private static final ConcurrentHashMap<UUID, Integer> MAP = new ConcurrentHashMap<>();
    private ClientCombatState() {}
    public static void set(UUID playerId, int ticks) { MAP.put(playerId, ticks); }
    /**
     * Unknown players read as 0, which the HUD treats as not in combat.
     */
    public static int get(UUID playerId) { return MAP.getOrDefault(playerId, 0); }
}
