/*
 * Static UUID-to-TabVisualData map read by ClientTabNameApplier. update replaces the whole
 * content, so UUIDs missing from the new map disappear.
 */
package net.fensania.zazaaddon.client.bounty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.network.data.TabVisualData;

public final class ClientTabVisualCache {

    public static final Map<UUID, TabVisualData> DATA = new HashMap<>();

    public static void update(Map<UUID, TabVisualData> map) {
        DATA.clear();
        DATA.putAll(map);
    }

    public static TabVisualData get(UUID uuid) {
        // Returns null for an unknown UUID.
        return DATA.get(uuid);
    }

    public static boolean isReady() {
        return !DATA.isEmpty();
    }
}
