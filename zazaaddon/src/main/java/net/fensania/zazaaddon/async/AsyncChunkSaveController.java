/*
 * Limits how often each chunk may be saved by recording, per chunk key, the time of its last
 * approved save. shouldSave approves a chunk's first request at once and later ones only after at
 * least 2000 ms have passed.
 */
package net.fensania.zazaaddon.async;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.math.ChunkPos;

public class AsyncChunkSaveController {
    private static final ConcurrentHashMap<Long, Long> LAST_SAVE_TIME = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Long, Integer> SAVE_COUNT = new ConcurrentHashMap<>();
    private static final long MIN_SAVE_INTERVAL_MS = 2000L;

    public static boolean shouldSave(ChunkPos pos) {
        // The position is reduced to a single long so it can serve as the map key.
        long key = pos.func_201841_a();
        long now = System.currentTimeMillis();
        Long last = LAST_SAVE_TIME.get(key);
        if (last == null) {
            LAST_SAVE_TIME.put(key, now);
            SAVE_COUNT.put(key, 1);
            return true;
        }
        long delta = now - last;
        // Example: last approved at 1000 ms, a call at 2500 ms gives delta 1500 and is refused,
        // while a call at 3000 ms is approved and restarts the interval.
        if (delta >= MIN_SAVE_INTERVAL_MS) {
            LAST_SAVE_TIME.put(key, now);
            SAVE_COUNT.put(key, SAVE_COUNT.getOrDefault(key, 0) + 1);
            return true;
        }
        return false;
    }
}
