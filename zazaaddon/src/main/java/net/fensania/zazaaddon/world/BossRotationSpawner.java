package net.fensania.zazaaddon.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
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

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossRotationSpawner {

    @Deprecated
    public static int MINUTES = 20; // unused; code uses config

    // helper to compute ticks between attempts from config
    private static int intervalTicks() {
        // Clamped to at least one minute so the interval is never zero in the modulo check.
        // Example: 20 minutes is 20 * 60 * 20 = 24000 ticks.
        int minutes = Math.max(1, ZaZaCommonConfig.BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS.get());
        return minutes * 60 * 20;
    }

    private static final int TRY_COUNT = 8; // attempts per interval

    private static final List<Biome.Category> BLOCKED_BIOMES =
            Arrays.asList(Biome.Category.OCEAN, Biome.Category.RIVER, Biome.Category.BEACH,
                    Biome.Category.NETHER, Biome.Category.THEEND);

    /**
     * This counter is not saved, so after a restart the first attempt comes one full interval
     * later. It only counts ticks while rotation is enabled.
     */
    private static long tickCounter = 0;

    // Boss pool (resolved safely at runtime)
    private static final List<java.util.function.Supplier<? extends EntityType<? extends MobEntity>>> POOL =
            Arrays.asList(
                    ZazaEntities.SHANKS_BOSS,
                    ZazaEntities.KAIDO_BOSS,
                    ZazaEntities.WHITEBEARD_BOSS,
                    ZazaEntities.DOFLAMINGO_BOSS,
                    ZazaEntities.BLACKBEARD_BOSS,
                    ZazaEntities.BIGMOM_BOSS,
                    ZazaEntities.LUFFY_BOSS
            );

    private BossRotationSpawner() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!ZaZaCommonConfig.ENABLE_BOSS_ROTATION_SPAWNS.get()) return;

        tickCounter++;

        // Overworld only
        ServerWorld overworld = ServerLifecycleHooks.getCurrentServer().func_241755_D_();
        if (overworld == null) return;

        // A peaceful difficulty or no players still uses up this interval's slot. There is no
        // retry until the next multiple.
        if (tickCounter % intervalTicks() != 0) return;
        if (overworld.func_175659_aa() == Difficulty.PEACEFUL) return;

        // One rotation boss at a time: the saved state is active from its spawn until its death
        // or lifetime despawn, and the next attempt waits for the cooldown.
        BossSpawnState state = BossSpawnState.get(overworld);
        // A boss removed with no death event (a kill zone) releases the lock when its lifetime ends.
        if (state.isActive() && overworld.func_82737_E() >= state.getExpireAtTick()) state.setActive(overworld, false);
        if (state.isActive() || overworld.func_82737_E() < state.getNextAllowedTick()) return;

        // Need at least one player; pick one as anchor
        List<ServerPlayerEntity> players = overworld.func_217369_A();
        if (players.isEmpty()) return;
        // The anchor is a random online player, so spawns follow players rather than a fixed
        // point.
        ServerPlayerEntity anchor = players.get(overworld.field_73012_v.nextInt(players.size()));

        // Resolve pool safely (avoid registry errors if some mod entity is missing)
        List<EntityType<? extends MobEntity>> runtimePool = resolvePoolSafe();
        if (runtimePool.isEmpty()) return;

        Random rnd = overworld.field_73012_v;

        // Try a few spots
        for (int i = 0; i < TRY_COUNT; i++) {
            // 64–128 blocks away
            double dist = 64 + rnd.nextDouble() * 64;
            double angle = rnd.nextDouble() * Math.PI * 2;
            int x = (int) Math.round(anchor.func_226277_ct_() + Math.cos(angle) * dist);
            int z = (int) Math.round(anchor.func_226281_cx_() + Math.sin(angle) * dist);

            // Surface Y
            int y = overworld.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            // Basic validation
            if (!overworld.func_180495_p(pos.func_177977_b()).func_200132_m()) continue;
            Biome.Category cat = overworld.func_226691_t_(pos).func_201856_r();
            if (BLOCKED_BIOMES.contains(cat)) continue;

            // Spawn a random boss
            EntityType<? extends MobEntity> type = runtimePool.get(rnd.nextInt(runtimePool.size()));
            // A null result means the spawn failed. The loop then tries another spot, up to
            // TRY_COUNT times.
            Entity spawned = type.func_220331_a(overworld, null, null, pos, SpawnReason.EVENT, true, true);
            if (spawned != null) {
                state.setActive(overworld, true);
                state.setNextAllowedTick(overworld, overworld.func_82737_E() + intervalTicks());
                state.setExpireAtTick(overworld, overworld.func_82737_E() + ZazaOpBossEntity.despawnTicks());
                // Server-wide announcement
                String msg = String.format("[Server] Boss has appeared at X=%d Z=%d",
                        pos.func_177958_n(), pos.func_177952_p());
                overworld.func_73046_m().func_184103_al().func_232641_a_(
                        new StringTextComponent(msg),
                        ChatType.SYSTEM,
                        Util.field_240973_b_
                );
                ZaZaAddon.LOGGER.info("BossRotationSpawner: spawned {} at {}", type.getRegistryName(), pos);
                // At most one boss spawns per interval, even if later tries would also succeed.
                return; // only one spawn per interval attempt
            }
        }

        // If all tries failed, do nothing this interval
        ZaZaAddon.LOGGER.debug("BossRotationSpawner: no valid spawn position found this interval");
    }

    /**
     * Every supplier is resolved again on each attempt. Entries that throw or return null are
     * dropped, so one missing type does not block the others.
     */
    private static List<EntityType<? extends MobEntity>> resolvePoolSafe() {
        List<EntityType<? extends MobEntity>> list = new ArrayList<>(POOL.size());
        for (java.util.function.Supplier<? extends EntityType<? extends MobEntity>> sup : POOL) {
            try {
                EntityType<? extends MobEntity> t = sup.get();
                if (t != null) list.add(t);
            } catch (Throwable ignored) {
                // skip entries that fail to resolve
            }
        }
        return list;
    }
}
