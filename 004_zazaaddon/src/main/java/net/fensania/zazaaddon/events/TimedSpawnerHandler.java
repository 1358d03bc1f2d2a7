/*
 * Keeps at most one tracked entity alive per stored spawner position and respawns it after a
 * cooldown once it dies or strays too far. At the end of each server tick, onServerTick walks
 * every entry in TimedSpawnerData. For each entry it either resets a dead or out-of-range entity,
 * leaves an unloaded one alone, or spawns a new entity of the entry's registry id at the block's
 * center. onLivingDeath catches deaths directly and applies the same reset. Both paths share
 * entry.currentEntity and entry.nextSpawnTick and call data.func_76185_a() after each change.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.data.TimedSpawnerData;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class TimedSpawnerHandler {

    /**
     * Squared 50-block radius, compared against a squared distance so no square root is needed; an
     * entity 40 blocks off on both X and Z gives 3200 > 2500 and is removed.
     */
    private static final int MAX_DIST_SQ = 50 * 50;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the scan runs once per tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Every spawner position is resolved in this one world, and its tick counter drives all
        // cooldowns.
        ServerWorld world = server.func_241755_D_();
        long tick = world.func_82737_E();
        TimedSpawnerData data = TimedSpawnerData.get();

        data.spawners.forEach((key, entry) -> {
            BlockPos spawnPos = new BlockPos(key.x, key.y, key.z);

            Entity entity = null;
            if (entry.currentEntity != null) {
                // When currentEntity is set but this lookup returns null, the entity is treated
                // below as unloaded.
                entity = world.func_217461_a(entry.currentEntity);
            }

            // Handle dead entity cleanup
            if (entity != null && !entity.func_70089_S()) {
                // Clearing the UUID and setting the cooldown lets the spawn branch run once
                // nextSpawnTick is reached.
                entry.currentEntity = null;
                entry.nextSpawnTick = tick + entry.cooldownTicks;
                data.func_76185_a();
                return;
            }

            // Entity exists but is unloaded -> do nothing
            if (entry.currentEntity != null && entity == null) {
                return;
            }

            // Entity exists and is loaded -> enforce distance limit
            if (entity != null && tick % 10 == 0) {
                // Offsets are measured from the block's horizontal center and its bottom face,
                // matching the spawn point used below.
                double dx = entity.func_226277_ct_() - (spawnPos.func_177958_n() + 0.5);
                double dy = entity.func_226278_cu_() - spawnPos.func_177956_o();
                double dz = entity.func_226281_cx_() - (spawnPos.func_177952_p() + 0.5);

                if (dx * dx + dy * dy + dz * dz > MAX_DIST_SQ) {
                    entity.func_70106_y();
                    entry.currentEntity = null;
                    entry.nextSpawnTick = tick + entry.cooldownTicks;
                    data.func_76185_a();
                }
                return;
            }

            // No active entity -> attempt spawn
            if (entry.currentEntity != null) return;
            // For example, an entity that died at tick 1000 with cooldownTicks 600 is not replaced
            // before tick 1600.
            if (tick < entry.nextSpawnTick) return;
            // nextSpawnTick is left unchanged, so the spawn is retried on every tick until the
            // chunk is loaded.
            if (!world.func_175667_e(spawnPos)) return; // chunk not loaded

            EntityType<?> type = ForgeRegistries.ENTITIES.getValue(entry.entityId);
            // An id missing from the registry leaves the entry in place, and it is skipped on
            // every tick.
            if (type == null) return;

            Entity spawned = type.func_200721_a(world);
            if (spawned == null) return;

            spawned.func_70107_b(key.x + 0.5, key.y, key.z + 0.5);
            world.func_217376_c(spawned);

            // Keep spawned mobs from despawning
            if (spawned instanceof MobEntity) {
                ((MobEntity) spawned).func_110163_bv();
            }

            // Storing the UUID lets later ticks and onLivingDeath find this entity again.
            entry.currentEntity = spawned.func_110124_au();
            data.func_76185_a();
        });
    }

    /**
     * Scans all entries for one tracking the dying entity's UUID and starts its cooldown; every
     * matching entry is reset, using the same world's tick as onServerTick.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntityLiving();
        TimedSpawnerData data = TimedSpawnerData.get();

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        long tick = server.func_241755_D_().func_82737_E();

        data.spawners.forEach((key, entry) -> {
            if (entry.currentEntity == null) return;
            if (!entry.currentEntity.equals(entity.func_110124_au())) return;

            entry.currentEntity = null;
            entry.nextSpawnTick = tick + entry.cooldownTicks;
            data.func_76185_a();
        });
    }
}
