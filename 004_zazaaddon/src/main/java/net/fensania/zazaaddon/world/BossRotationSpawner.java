/*
 * Tries to spawn one world boss in the overworld once per configured interval, close to one player
 * picked at random. It counts END-phase server ticks while rotation is enabled, then skips the
 * attempt if difficulty is peaceful, no players are online, or any of the six boss classes is
 * within 4096 blocks of that player on x and z. The entity-type pool is resolved again on every
 * attempt, and suppliers that fail are dropped. Up to eight random points in a ring 64 to 128
 * blocks from the player are tested for solid ground and an allowed biome. The first spawn that
 * succeeds is announced to every player and ends the attempt.
 */
package net.fensania.zazaaddon.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * One world-boss rotation spawner for all bosses.
 *
 * - Random spawn points near a random player.
 * - Reject ocean/river/beach/nether/end; requires solid ground; 8 tries per attempt.
 * - Announces spawns.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossRotationSpawner {

    // Unused for timing; the interval comes from config
    @Deprecated public static int MINUTES = 20;

    // Dynamic interval from config
    private static int intervalTicks() {
        // The configured minutes are clamped to at least 1, then multiplied by 60 seconds and 20
        // ticks, so 20 minutes gives 24000 ticks. The value is read again on every tick, so a
        // config change takes effect at the next modulo check.
        int minutes = Math.max(1, ZaZaCommonConfig.BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS.get());
        return minutes * 60 * 20;
    }

    // Boss despawn time in ticks
    private static long ttlTicks() {
        return Math.max(1, ZazaOpBossEntity.DESPAWN_MINUTES) * 60L * 20L;
    }

    private static final int CHECK_RADIUS = 192;
    /**
     * Half-width of the scan box around the chosen player, giving a box 8192 blocks wide on x and
     * z and spanning y from 0 to 256.
     */
    private static final int GLOBAL_SCAN_RADIUS = 4096;
    private static final int TRY_COUNT = 8;          // random tries per interval

    /**
     * A candidate position is rejected when its biome category is in this list.
     */
    private static final List<Biome.Category> BLOCKED_BIOMES = Arrays.asList(
            Biome.Category.OCEAN, Biome.Category.RIVER, Biome.Category.BEACH,
            Biome.Category.NETHER, Biome.Category.THEEND
    );

    /**
     * Static counter of END-phase ticks, advanced only while rotation is enabled, and never reset.
     */
    private static long tickCounter = 0;

    /** Lazy, null-safe pool so class init can't NPE if an entity registry is missing. */
    private static final List<Supplier<? extends EntityType<? extends MobEntity>>> POOL = Arrays.asList(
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
        // The tick event fires in both START and END phases, so this filter counts each server
        // tick once.
        if (event.phase != TickEvent.Phase.END) return;
        if (!ZaZaCommonConfig.ENABLE_BOSS_ROTATION_SPAWNS.get()) return;

        // The counter advances before the null and interval checks, so attempts fall on exact
        // multiples of the interval, such as 24000 and 48000.
        tickCounter++;
        ServerWorld overworld = ServerLifecycleHooks.getCurrentServer().func_241755_D_();
        if (overworld == null) return;
        if (tickCounter % intervalTicks() != 0) return;
        // A peaceful interval is skipped outright, and the next chance comes a full interval
        // later.
        if (overworld.func_175659_aa() == Difficulty.PEACEFUL) return;

        List<ServerPlayerEntity> players = overworld.func_217369_A();
        if (players.isEmpty()) return;

        // Pick one player to anchor the search near
        ServerPlayerEntity anchor = players.get(overworld.field_73012_v.nextInt(players.size()));

        // Skip this interval while a rotation boss is still alive
        AxisAlignedBB scanBox = new AxisAlignedBB(
                anchor.func_226277_ct_() - GLOBAL_SCAN_RADIUS, 0, anchor.func_226281_cx_() - GLOBAL_SCAN_RADIUS,
                anchor.func_226277_ct_() + GLOBAL_SCAN_RADIUS, 256, anchor.func_226281_cx_() + GLOBAL_SCAN_RADIUS);
        // The box is centred on the chosen player only, so a boss more than 4096 blocks away from
        // that player on x or z does not block a new spawn.
        if (existsAnyBoss(overworld, scanBox)) return;

        // Resolve pool defensively every attempt (supplier → real EntityType or null)
        List<EntityType<? extends MobEntity>> runtimePool = resolvePoolSafe();
        // When every supplier fails, the attempt is lost until the next interval.
        if (runtimePool.isEmpty()) return;

        // All rolls for distance, angle and type come from the world's own random source.
        Random rnd = overworld.field_73012_v;

        // Try a few random positions; spawn only once
        for (int i = 0; i < TRY_COUNT; i++) {
            // The distance falls in [64, 128) and the angle in [0, 2π). For example, a distance of
            // 100 at angle 0 gives x equal to the player's x plus 100, with z unchanged.
            double dist = 64.0 + rnd.nextDouble() * 64.0;
            double angle = rnd.nextDouble() * Math.PI * 2.0;
            int x = (int) Math.round(anchor.func_226277_ct_() + Math.cos(angle) * dist);
            int z = (int) Math.round(anchor.func_226281_cx_() + Math.sin(angle) * dist);
            // The y value comes from the MOTION_BLOCKING_NO_LEAVES heightmap, and the ground test
            // below checks the block one step under that position.
            int y = overworld.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            // Requires solid ground and an allowed biome
            if (!overworld.func_180495_p(pos.func_177977_b()).func_200132_m()) continue; // no air/fluids
            // A try rejected for its ground or its biome moves straight on to a fresh position.
            Biome biome = overworld.func_226691_t_(pos);
            if (BLOCKED_BIOMES.contains(biome.func_201856_r())) continue;

            // Pick a boss type from the resolved pool (never null)
            EntityType<? extends MobEntity> type = runtimePool.get(rnd.nextInt(runtimePool.size()));
            // The type is drawn uniformly for each try that passes the position checks. A null
            // result means the spawn failed, and the loop goes on to a new position and possibly a
            // new type.
            Entity spawned = type.func_220331_a(overworld, null, null, pos, SpawnReason.EVENT, true, true);

            if (spawned != null) {
                // Announce once
                String msg = String.format("[Server] Boss has appeared at X=%d Z=%d", pos.func_177958_n(), pos.func_177952_p());
                // The message goes to every player on the server as a system chat line.
                overworld.func_73046_m().func_184103_al()
                        .func_232641_a_(new StringTextComponent(msg), ChatType.SYSTEM, Util.field_240973_b_);
                ZaZaAddon.LOGGER.info("BossRotationSpawner: spawned {} at {}", type.getRegistryName(), pos);
                // Returning here limits each interval to at most one boss.
                return;
            }
        }

        // This line is reached only after all eight tries fail.
        ZaZaAddon.LOGGER.debug("BossRotationSpawner: no valid spawn position found this interval");
    }

    // ---------- Global presence check ----------
    private static boolean existsAnyBoss(ServerWorld world, AxisAlignedBB box) {
        // Check each spawnable type directly (fast + explicit)
        return !world.func_217357_a(ShanksBossEntity.class, box).isEmpty()
                || !world.func_217357_a(KaidoBossEntity.class, box).isEmpty()
                || !world.func_217357_a(WhitebeardBossEntity.class, box).isEmpty()
                || !world.func_217357_a(DoflamingoBossEntity.class, box).isEmpty()
                || !world.func_217357_a(BlackBeardBossEntity.class, box).isEmpty()
                || !world.func_217357_a(BigMomBossEntity.class, box).isEmpty();
    }

    // ---------- pool resolver (NEVER NPE) ----------
    private static List<EntityType<? extends MobEntity>> resolvePoolSafe() {
        // Suppliers that return null or throw are skipped, so the list can be shorter than POOL or
        // empty.
        List<EntityType<? extends MobEntity>> list = new ArrayList<>(POOL.size());
        for (Supplier<? extends EntityType<? extends MobEntity>> sup : POOL) {
            try {
                EntityType<? extends MobEntity> t = sup.get(); // could be null if entry missing
                if (t != null) list.add(t);
            } catch (Throwable ignored) {
                // Entity not registered/mapped—just skip it
            }
        }
        return list;
    }
}
