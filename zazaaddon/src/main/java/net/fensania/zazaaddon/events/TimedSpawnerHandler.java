/*
 * Every 20 ticks on the server, walks each entry in TimedSpawnerData and runs it through a cycle:
 * spawn an entity of the entry's registered type at the spawner's block centre, then track it by
 * UUID. A tracked entity is forgotten when func_70089_S returns false, when it strays beyond 50
 * blocks (after func_70106_y is called on it), or when onLivingDeath sees it die; the next spawn
 * is then scheduled after the entry's cooldown. Both handlers read the tick from the same world,
 * so nextSpawnTick is always set and compared on one clock.
 */
package net.fensania.zazaaddon.events;

import java.util.UUID;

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
     * Kept squared so the distance test needs no square root; 2500 is a 50-block radius.
     */
    private static final int MAX_DIST_SQ = 50 * 50;
    private static final int CHECK_INTERVAL = 20;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Spawners always tick in the overworld
        ServerWorld world = server.func_241755_D_();
        long tick = world.func_82737_E();
        // Checks run only on ticks that are multiples of 20 (0, 20, 40...), so tick 45 does
        // nothing.
        if (tick % CHECK_INTERVAL != 0) return;

        TimedSpawnerData data = TimedSpawnerData.get();

        data.spawners.forEach((key, entry) -> {
            BlockPos spawnPos = new BlockPos(key.x, key.y, key.z);

            UUID uuid = entry.currentEntity;
            // If a UUID is stored but no entity is returned, entity stays null and the entry drops
            // to the spawn path below, replacing the stale UUID without starting a new cooldown.
            Entity entity = (uuid != null) ? world.func_217461_a(uuid) : null;

            if (entity != null && !entity.func_70089_S()) {
                clearEntry(entry, tick, data);
                return;
            }

            if (entity != null) {
                // The 0.5 offsets on x and z measure from the block centre, where spawns are
                // placed. For a spawner at (10,64,10), an entity at (60.5,64,10.5) gives 2500,
                // which is not greater than the limit, so it stays; at x 61 it is removed.
                double dx = entity.func_226277_ct_() - (spawnPos.func_177958_n() + 0.5);
                double dy = entity.func_226278_cu_() - spawnPos.func_177956_o();
                double dz = entity.func_226281_cx_() - (spawnPos.func_177952_p() + 0.5);

                if (dx * dx + dy * dy + dz * dz > MAX_DIST_SQ) {
                    entity.func_70106_y();
                    clearEntry(entry, tick, data);
                }
                // Returning here for any present entity keeps an entry to one live entity at a
                // time.
                return;
            }

            if (tick < entry.nextSpawnTick) return;
            // When func_175667_e fails, the spawn is retried on a later check and nextSpawnTick is
            // left unchanged.
            if (!world.func_175667_e(spawnPos)) return;

            EntityType<?> type = ForgeRegistries.ENTITIES.getValue(entry.entityId);
            // An entityId with no registry entry is skipped on every check without being reported.
            if (type == null) return;

            Entity spawned = type.func_200721_a(world);
            if (spawned == null) return;

            spawned.func_70107_b(spawnPos.func_177958_n() + 0.5, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5);
            world.func_217376_c(spawned);

            if (spawned instanceof MobEntity) {
                ((MobEntity) spawned).func_110163_bv();
            }

            // The stored UUID is what later checks and onLivingDeath match against.
            entry.currentEntity = spawned.func_110124_au();
            data.func_76185_a();
        });
    }

    /**
     * The cooldown counts from the clearing tick. Cleared at 1000 with cooldownTicks 600, the next
     * spawn is due at 1600, a multiple of 20, so it happens then; with 610 it waits for the check
     * at 1620.
     */
    private static void clearEntry(TimedSpawnerData.SpawnerEntry entry, long tick, TimedSpawnerData data) {
        entry.currentEntity = null;
        entry.nextSpawnTick = tick + entry.cooldownTicks;
        data.func_76185_a();
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntityLiving();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Always use the overworld
        ServerWorld world = server.func_241755_D_();
        // The overworld tick is used whatever world the death happened in, matching the clock
        // onServerTick compares against.
        long tick = world.func_82737_E();

        TimedSpawnerData data = TimedSpawnerData.get();
        UUID deadUUID = entity.func_110124_au();

        for (TimedSpawnerData.SpawnerEntry entry : data.spawners.values()) {
            // equals(null) is false, so entries with no current entity never match; only the first
            // matching entry is cleared.
            if (deadUUID.equals(entry.currentEntity)) {
                clearEntry(entry, tick, data);
                break;
            }
        }
    }
}
