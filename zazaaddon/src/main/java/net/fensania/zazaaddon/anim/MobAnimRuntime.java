/*
 * Keeps per-entity keyframe playback state in four static maps keyed by the UUID from
 * func_110124_au: the player object, an elapsed tick count, a loop flag and an optional clip ID.
 * Each play call resets an entity's entry to tick 0, replacing any clip already running. tick,
 * driven by ClientMobAnimTicker at the end of each client tick, advances every entry by one and
 * drops non-looping clips once their length has passed. getTimeSec turns the count into seconds
 * for rendering.
 */
package net.fensania.zazaaddon.anim;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.init.ZazaAnimations2;
import net.minecraft.entity.LivingEntity;

public final class MobAnimRuntime {
    private MobAnimRuntime() {}

    private static final Map<UUID, KeyframeAnimationPlayer> ACTIVE = new HashMap<>();
    private static final Map<UUID, Integer>                 TICKS  = new HashMap<>();
    private static final Map<UUID, Boolean>                 LOOPS  = new HashMap<>();

    // Opsional: simpan ID clip
    private static final Map<UUID, String> CLIP_IDS = new HashMap<>();

    // ======== HELPERS ========

    /** Mainkan sekali dengan KeyframeAnimation langsung. */
    public static void playOnce(LivingEntity e, KeyframeAnimation clip) {
        play(e, clip, false, null);
    }

    /** Mainkan loop dengan KeyframeAnimation langsung. */
    public static void playLoop(LivingEntity e, KeyframeAnimation clip) {
        play(e, clip, true, null);
    }

    /** Mainkan sekali berdasarkan ID (mengambil clip pertama). */
    public static void playOnceId(LivingEntity e, String clipId) {
        play(e, first(clipId), false, clipId);
    }

    /** Loop berdasarkan ID (mengambil clip pertama). */
    public static void playLoopId(LivingEntity e, String clipId) {
        play(e, first(clipId), true, clipId);
    }

    /**
     * Same lookup as AnimClips.first: null for an unknown ID or an empty list, else index 0.
     */
    private static KeyframeAnimation first(String id) {
        List<KeyframeAnimation> list = ZazaAnimations2.get(id);
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    // ======== CORE API ========

    public static void play(LivingEntity e, KeyframeAnimation clip, boolean loop) {
        play(e, clip, loop, null);
    }

    private static void play(LivingEntity e, KeyframeAnimation clip, boolean loop, String clipId) {
        // A null clip, for example from an ID with no clips, returns without touching the maps, so
        // any current animation keeps running.
        if (e == null || clip == null) return;
        UUID id = e.func_110124_au();
        // Each call creates a fresh player and resets the count to 0, so replaying the same clip
        // restarts it from the beginning.
        ACTIVE.put(id, new KeyframeAnimationPlayer(clip));
        TICKS.put(id, 0);
        LOOPS.put(id, loop);
        if (clipId != null) CLIP_IDS.put(id, clipId);
    }

    /**
     * Clears the entity from all four maps; an entity with no entry is a no-op.
     */
    public static void stop(LivingEntity e) {
        if (e == null) return;
        UUID id = e.func_110124_au();
        ACTIVE.remove(id);
        TICKS.remove(id);
        LOOPS.remove(id);
        CLIP_IDS.remove(id);
    }

    // ===== util =====

    public static KeyframeAnimationPlayer getCurrent(LivingEntity e) {
        // Returns null when nothing is playing; unlike stop, a null entity is not checked here.
        return ACTIVE.get(e.func_110124_au());
    }

    public static boolean isLooping(LivingEntity e) {
        return LOOPS.getOrDefault(e.func_110124_au(), false);
    }

    public static String getClipId(LivingEntity e) {
        return CLIP_IDS.get(e.func_110124_au());
    }

    // ===== Tick global =====

    public static void tick() {
        // Iterates over a copy of the keys because entries are removed from ACTIVE inside the
        // loop.
        for (UUID id : new ArrayList<>(ACTIVE.keySet())) {
            KeyframeAnimationPlayer p = ACTIVE.get(id);
            // A null player entry is purged from all four maps and skipped.
            if (p == null) {
                ACTIVE.remove(id); TICKS.remove(id); LOOPS.remove(id); CLIP_IDS.remove(id);
                continue;
            }
            int t = TICKS.getOrDefault(id, 0) + 1;
            TICKS.put(id, t);

            // Length is multiplied by 20 ticks per second; missing data or a length of 0 means a
            // non-looping clip never expires here.
            float length = p.getData() != null ? p.getData().getLength() : 0f;
            boolean loop = LOOPS.getOrDefault(id, false);

            // Looping entries are never removed by tick; their count keeps growing until stop or a
            // new play. Example: length 1.5 gives 30 ticks, so a one-shot entry is removed on the
            // tick where t reaches 30.
            if (!loop && length > 0) {
                float lenTicks = length * 20.0f;
                if (t >= lenTicks) {
                    ACTIVE.remove(id); TICKS.remove(id); LOOPS.remove(id); CLIP_IDS.remove(id);
                }
            }
        }
    }

    /**
     * Adds the partial tick for sub-tick time; an entity without an entry reads as tick 0.
     * Example: t 10 with partialTicks 0.5 gives 10.5 / 20 = 0.525 s.
     */
    public static float getTimeSec(LivingEntity e, float partialTicks) {
        int t = TICKS.getOrDefault(e.func_110124_au(), 0);
        return (t + partialTicks) / 20.0f;
    }
}
