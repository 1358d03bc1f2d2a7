/*
 * Runs the saved timed spawners from server events. Each entry tracks at most one spawned entity
 * by UUID, plus the tick at which it may spawn again. At the end of each server tick, each entry
 * is handled one of three ways: it is cleared if its entity is gone, its entity is removed if it
 * strayed over 50 blocks, or a new entity is spawned at the block centre once the cooldown has
 * passed and the chunk is loaded. Clearing an entry always restarts its cooldown from the current
 * tick, and death events do the same. Every change marks the data dirty so it gets saved.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.data.TimedSpawnerData;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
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

	private static boolean isEntityGone(ServerWorld world,
			TimedSpawnerData.SpawnerEntry entry,
			BlockPos spawnPos) {
			
			if (entry.currentEntity == null) return true;
			
			// If the chunk is not loaded, the entity counts as still present, so unloading never
			// triggers a respawn.
			if (!world.func_175667_e(spawnPos)) {
			return false;
			}
			
			Entity e = world.func_217461_a(entry.currentEntity);
			
			if (e == null) return true;
			
			return !e.func_70089_S();
			}
	
	/**
	 * Compares squared distance with 2500 and needs no square root. It measures from the block
	 * centre in x and z and the block floor in y. A spawner at (0, 64, 0) with the entity at
	 * (30.5, 64, 40.5) gives 30² + 40² = 2500, which is not too far.
	 */
	private static boolean isTooFar(ServerWorld world,
	TimedSpawnerData.SpawnerEntry entry,
	BlockPos spawnPos) {
	
	if (entry.currentEntity == null) return false;
	
	Entity e = world.func_217461_a(entry.currentEntity);
	if (e == null) return false;
	
	double dx = e.func_226277_ct_() - (spawnPos.func_177958_n() + 0.5);
	double dy = e.func_226278_cu_() - spawnPos.func_177956_o();
	double dz = e.func_226281_cx_() - (spawnPos.func_177952_p() + 0.5);
	
	return (dx * dx + dy * dy + dz * dz) > (50.0 * 50.0);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
	// Ticks have a start and an end phase; filtering to END makes the handler run once per tick.
	if (event.phase != TickEvent.Phase.END) return;
	
	MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
	if (server == null) return;
	
	ServerWorld world = server.func_241755_D_();
	long tick = world.func_82737_E();
	
	TimedSpawnerData data = TimedSpawnerData.get();
	
	// Inside the lambda, return acts as continue, so each entry goes down at most one branch per
	// tick.
	data.spawners.forEach((key, entry) -> {
	BlockPos spawnPos = new BlockPos(key.x, key.y, key.z);
	// Cleanup gone entities
	if (entry.currentEntity != null && isEntityGone(world, entry, spawnPos)) {
	entry.currentEntity = null;
	// Cooldown runs from when the loss is noticed: at tick 1000 with cooldownTicks 200, the next
	// spawn is allowed at 1200.
	entry.nextSpawnTick = tick + entry.cooldownTicks;
	data.func_76185_a();
	return;
	}
	// Leash/despawn if too far
	if (entry.currentEntity != null) {
	if (isTooFar(world, entry, spawnPos)) {
	Entity e = world.func_217461_a(entry.currentEntity);
	if (e != null) {
	e.func_70106_y();
	}
	entry.currentEntity = null;
	entry.nextSpawnTick = tick + entry.cooldownTicks;
	data.func_76185_a();
	}
	// No spawn is attempted while an entity is still tracked.
	return;
	}
	// Spawn when cooldown expires
	if (tick < entry.nextSpawnTick) return;
	// Only spawn if chunk is loaded
	if (!world.func_175667_e(spawnPos)) return;
	
	EntityType<?> type = ForgeRegistries.ENTITIES.getValue(entry.entityId);
	if (type == null) return;
	
	Entity spawned = type.func_200721_a(world);
	if (spawned == null) return;
	
	spawned.func_70107_b(key.x + 0.5, key.y, key.z + 0.5);
	world.func_217376_c(spawned);
	
	// nextSpawnTick is left alone here; the tracked UUID is what blocks another spawn until the
	// entity is cleared.
	entry.currentEntity = spawned.func_110124_au();
	data.func_76185_a();
	});
	}
	
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
	LivingEntity entity = event.getEntityLiving();
	TimedSpawnerData data = TimedSpawnerData.get();
	
	MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
	if (server == null) return;
	
	// The cooldown is measured on the same world clock the tick handler uses, so both paths give
	// the same timing.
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
