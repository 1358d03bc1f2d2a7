/*
 * Once per configured interval of server ticks, tries to spawn one randomly chosen rotation boss
 * 64 to 128 blocks from a random overworld player and announces its coordinates in chat. Each
 * END-phase server tick passes a chain of gates (TTL expiry, global lock, cooldown, interval,
 * difficulty, players, nearby bosses) before up to TRY_COUNT positions are sampled. The
 * overworld's persisted BossSpawnState is shared with BossLifecycleHooks: a spawn sets the lock,
 * cooldown and expiry, while a boss death or the TTL releases the lock. Boss types come from
 * registry suppliers that are resolved again on each attempt.
 */
package net.fensania.zazaaddon.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.WhitebeardBossEntity;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ChatType;
import net.minecraft.world.Difficulty;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossRotationSpawner {

    // Superseded by config; not used here.
    @Deprecated
    public static int MINUTES = 20;

    /* ===================== Tunables ===================== */

    /** Config-backed attempt interval (minutes -> ticks). */
    private static int intervalTicks() {
        // Values below one are raised to one, so the interval is never zero and the modulo in
        // onServerTick cannot divide by zero.
        int minutes = Math.max(1, ZaZaCommonConfig.BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS.get());
        // At twenty ticks per second, 20 minutes gives 20*60*20 = 24000 ticks, and a configured 0
        // gives 1200.
        return minutes * 60 * 20;
    }

    /** TTL for a spawned boss before it's auto-cleared. */
    private static long ttlTicks() {
        // The multiplication is done in long. For example, a DESPAWN_MINUTES of 10 gives 10*60*20
        // = 12000 ticks, and any value below 1 counts as 1.
        return Math.max(1, ZazaOpBossEntity.DESPAWN_MINUTES) * 60L * 20L;
    }

    /**
     * CHECK_RADIUS sizes the box around each candidate position and GLOBAL_SCAN_RADIUS the box
     * around the anchor player; a boss inside either box stops the spawn there.
     */
    private static final int CHECK_RADIUS = 192;          // "already present" window near spawn point
    private static final int GLOBAL_SCAN_RADIUS = 4096;   // "any boss nearby class" window

    // Number of spawn positions tried per attempt
    private static final int TRY_COUNT = 8;

    /**
     * Candidates whose biome category is in this list are skipped, which keeps bosses off water,
     * shores and the Nether and End categories.
     */
    private static final List<Biome.Category> BLOCKED_BIOMES = Arrays.asList(
            Biome.Category.OCEAN, Biome.Category.RIVER, Biome.Category.BEACH,
            Biome.Category.NETHER, Biome.Category.THEEND
    );

    // tick counter runs forever; we compare to interval in ticks
    private static long tickCounter = 0;

    /* ===================== Pool (by type) ===================== */
    // Use the suppliers so we don't NPE when DeferredRegister isn't populated yet.
    private static final List<java.util.function.Supplier<? extends EntityType<? extends net.minecraft.entity.MobEntity>>> POOL = Arrays.asList(
            ZazaEntities.SHANKS_BOSS,
            ZazaEntities.KAIDO_BOSS,
            ZazaEntities.WHITEBEARD_BOSS,
            ZazaEntities.DOFLAMINGO_BOSS,
            ZazaEntities.BLACKBEARD_BOSS,
            ZazaEntities.BIGMOM_BOSS
    );

    private BossRotationSpawner() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases; counting only END advances
        // tickCounter once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        // While rotation is disabled the counter does not advance either, so interval boundaries
        // shift relative to world time.
        if (!ZaZaCommonConfig.ENABLE_BOSS_ROTATION_SPAWNS.get()) return;

        // The counter is static and unsaved, starting at 0 whenever the class loads. It advances
        // before the remaining gates, so attempts stay on multiples of the interval even when a
        // gate blocks one.
        tickCounter++;

        ServerWorld overworld = ServerLifecycleHooks.getCurrentServer().func_241755_D_(); // overworld
        // This spawner places bosses and keeps its state only in the overworld.
        if (overworld == null) return;

        // Global TTL / active-state
        BossSpawnState state = BossSpawnState.get(overworld);

        // Auto-expire stale active flag if TTL has passed
        if (state.isActive() && overworld.func_82737_E() >= state.getExpireAtTick()) {
            // This frees a lock whose boss never triggered the death hook, once func_82737_E
            // reaches the expireAtTick stored at spawn time.
            state.setActive(overworld, false);
            ZaZaAddon.LOGGER.info("BossRotationSpawner: TTL expired; active=false (global)");
        }

        // Global single-boss gate
        if (state.isActive()) return;

        // Cooldown gate
        if (overworld.func_82737_E() < state.getNextAllowedTick()) return;

        // Interval gate
        if ((tickCounter % intervalTicks()) != 0L) return;

        // Difficulty gate
        if (overworld.func_175659_aa() == Difficulty.PEACEFUL) return;

        // Anchor near a random real player
        List<ServerPlayerEntity> players = overworld.func_217369_A();
        // With no players there is no anchor, and the attempt is lost until the next interval
        // boundary.
        if (players.isEmpty()) return;
        // The world's own Random picks the anchor, so each overworld player is equally likely.
        ServerPlayerEntity anchor = players.get(overworld.field_73012_v.nextInt(players.size()));

        // Quick global gate around the anchor: if any boss exists nearby globally, skip
        AxisAlignedBB globalBox = new AxisAlignedBB(anchor.func_233580_cy_()).func_186662_g(GLOBAL_SCAN_RADIUS);
        // A boss anywhere in the box around the anchor cancels this whole attempt, not just one
        // candidate.
        if (existsAnyBoss(overworld, globalBox)) {
            ZaZaAddon.LOGGER.debug("BossRotationSpawner: skipped (boss already present near {})",
                    anchor.func_233580_cy_());
            return;
        }

        // Build a *runtime* pool from whatever is available right now
        List<EntityType<? extends net.minecraft.entity.MobEntity>> runtimePool = resolvePoolSafe();
        // An empty pool, for example before the registry entries resolve, skips the attempt.
        if (runtimePool.isEmpty()) return;

        // Try a few spots; spawn immediately when one succeeds
        Random rnd = overworld.field_73012_v;
        // Each try samples a fresh position. A failed check moves on to the next try, and the
        // first successful spawn returns.
        for (int i = 0; i < TRY_COUNT; i++) {
            // dist lies in [64, 128) blocks and angle in [0, 2π).
            double dist = 64 + rnd.nextDouble() * 64;  // 64-128 blocks away
            double angle = rnd.nextDouble() * Math.PI * 2;

            // The polar offset becomes block coordinates: angle 0 with dist 100 gives x = anchor x
            // + 100 and z = anchor z, while angle π/2 gives z = anchor z + 100.
            int x = (int) Math.round(anchor.func_226277_ct_() + Math.cos(angle) * dist);
            int z = (int) Math.round(anchor.func_226281_cx_() + Math.sin(angle) * dist);
            // y is the MOTION_BLOCKING_NO_LEAVES heightmap value at x,z, so the boss stands on the
            // topmost surface, with leaves ignored.
            int y = overworld.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            // The block under pos must pass func_200132_m, otherwise this spot is rejected.
            if (!overworld.func_180495_p(pos.func_177977_b()).func_200132_m()) continue;
            Biome.Category cat = overworld.func_226691_t_(pos).func_201856_r();
            if (BLOCKED_BIOMES.contains(cat)) continue;

            // No local duplicates
            AxisAlignedBB localBox = new AxisAlignedBB(pos).func_186662_g(CHECK_RADIUS);
            // Even with no boss near the anchor, a candidate up to 128 blocks away can still have
            // one within CHECK_RADIUS of itself.
            if (existsAnyBoss(overworld, localBox)) continue;

            // Pick ONE random boss type and spawn it now
            EntityType<? extends net.minecraft.entity.MobEntity> type =
                    runtimePool.get(rnd.nextInt(runtimePool.size()));
            // The type is picked on each try, so a failed spawn at one spot may try a different
            // boss at the next. A null result counts as failure, and the loop continues.
            Entity spawned = type.func_220331_a(
                    overworld, null, null, pos, SpawnReason.EVENT, true, true
            );

            if (spawned != null) {
                long now = overworld.func_82737_E();
                state.setActive(overworld, true);      // global single-boss lock ON
                // The cooldown equals the interval, so the next spawn needs both a full interval
                // of world time and the next tickCounter boundary. A boss death in
                // BossLifecycleHooks replaces this value.
                state.setNextAllowedTick(overworld, now + intervalTicks()); // cooldown
                state.setExpireAtTick(overworld, now + ttlTicks());         // set TTL

                // === Announce newly-spawned boss coords + relative direction ===
                int absX = pos.func_177958_n();
                int absZ = pos.func_177952_p();

                BlockPos anchorPos = anchor.func_233580_cy_();
                int anchorX = anchorPos.func_177958_n();
                int anchorZ = anchorPos.func_177952_p();

                // Offsets are measured from the anchor's block position: positive X is East and
                // positive Z is South.
                int relX = absX - anchorX; // + = East, - = West
                int relZ = absZ - anchorZ; // + = South, - = North

                // Direction breakdown (N, NE, E, SE, etc.)
                double angleRad = Math.atan2(-relZ, relX); // -relZ because +Z is South
                // atan2 on (-relZ, relX) puts East at 0° and North at 90°; adding 360 to negative
                // angles maps the result into [0, 360).
                double angleDeg = Math.toDegrees(angleRad);
                if (angleDeg < 0) angleDeg += 360.0;

                String dir;
                // The circle splits into eight 45° sectors centred on the compass points, with
                // East wrapping past 360. relX=50, relZ=-50 gives 45°, which is NE; relX=0,
                // relZ=100 gives -90°, then 270°, which is S.
                if (angleDeg >= 337.5 || angleDeg < 22.5) dir = "E";
                else if (angleDeg < 67.5) dir = "NE";
                else if (angleDeg < 112.5) dir = "N";
                else if (angleDeg < 157.5) dir = "NW";
                else if (angleDeg < 202.5) dir = "W";
                else if (angleDeg < 247.5) dir = "SW";
                else if (angleDeg < 292.5) dir = "S";
                else dir = "SE";

                // Broadcast to chat
                String msg = String.format(
                        "[Server] X=%d Z=%d (~%+d ~%+d %s)",
                        absX, absZ, relX, relZ, dir
                );

                // %+d always prints a sign, so the text reads like [Server] X=150 Z=-40 (~+50 ~-50
                // NE). It is sent through func_184103_al as a SYSTEM chat message.
                overworld.func_73046_m()
                        .func_184103_al()
                        .func_232641_a_(
                                new net.minecraft.util.text.StringTextComponent(msg),
                                ChatType.SYSTEM,
                                Util.field_240973_b_
                        );
                // ================================================================

                ZaZaAddon.LOGGER.info("BossRotationSpawner: spawned at {} (interval {} min, expires at {})",
                        pos, ZaZaCommonConfig.BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS.get(), state.getExpireAtTick());
                // Returning here keeps each interval to one boss, even if later tries would also
                // succeed.
                return; // only one event per interval
            }
        }

        // Reached only when all TRY_COUNT tries fail. The state is unchanged, so the next chance
        // is the next interval boundary.
        ZaZaAddon.LOGGER.debug("BossRotationSpawner: no valid position found near {} this interval",
                anchor.func_233580_cy_());
    }

    /* ===================== Helpers ===================== */

    private static boolean existsAnyBoss(ServerWorld world, AxisAlignedBB box) {
        // Each boss class is queried in turn, stopping at the first non-empty result; this class
        // list must stay in step with POOL and with BossLifecycleHooks.
        return !world.func_217357_a(ShanksBossEntity.class, box).isEmpty()
                || !world.func_217357_a(KaidoBossEntity.class, box).isEmpty()
                || !world.func_217357_a(WhitebeardBossEntity.class, box).isEmpty()
                || !world.func_217357_a(DoflamingoBossEntity.class, box).isEmpty()
                || !world.func_217357_a(BlackBeardBossEntity.class, box).isEmpty()
                || !world.func_217357_a(BigMomBossEntity.class, box).isEmpty();
    }

    /** Build a runtime EntityType list from the Suppliers (safe to call every tick). */
    private static List<EntityType<? extends net.minecraft.entity.MobEntity>> resolvePoolSafe() {
        // The list is rebuilt on every call rather than cached, so entries that resolve later join
        // a later attempt.
        List<EntityType<? extends net.minecraft.entity.MobEntity>> list = new ArrayList<>(POOL.size());
        for (java.util.function.Supplier<? extends EntityType<? extends net.minecraft.entity.MobEntity>> sup : POOL) {
            // Any Throwable from a supplier drops only that type, and null results are dropped
            // too.
            try {
                EntityType<? extends net.minecraft.entity.MobEntity> t = sup.get();
                if (t != null) list.add(t);
            } catch (Throwable ignored) {
                // Skip suppliers that can't be resolved.
            }
        }
        return list;
    }
}
