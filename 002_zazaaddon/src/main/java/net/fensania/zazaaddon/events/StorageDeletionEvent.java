/*
 * Deletes blocks whose tile entity is an IInventory in server worlds while the storage-wipe config
 * flag is on. Chunk loads, and a sweep every 200 ticks of each world's game time, push positions
 * onto one static queue shared by all worlds. Each world tick then drains up to 64 entries,
 * spreading out the cost of removal. Every entry is checked again before removal, so duplicates or
 * storages already gone cost only a lookup. The sweep finds loaded chunks by reflection, trying
 * several candidate names, and yields an empty or partial list when they fail.
 */
package net.fensania.zazaaddon.events;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import net.minecraft.block.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ChunkHolder;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Server-side: removes blocks whose tile entity is an inventory.
 * - On chunk load and on each periodic sweep of loaded chunks, such blocks are queued
 * - Every tick, a small batch is drained from the queue
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class StorageDeletionEvent {

    /**
     * Each entry carries its own world, so a drain on one world's tick may remove blocks in
     * another world. With several worlds ticking, up to 64 entries are handled per world tick.
     */
    private static final Queue<Pair<ServerWorld, BlockPos>> QUEUE = new LinkedList<>();
    private static final int MAX_PER_TICK = 64;
    private static final long SWEEP_INTERVAL_TICKS = 200L;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getWorld() instanceof ServerWorld)) return;
        // CONFIG CHECK
        if (!net.fensania.zazaaddon.config.ZaZaCommonConfig.ENABLE_STORAGE_WIPE.get()) return;
        enqueueStoragesFromChunk((ServerWorld) event.getWorld(), (Chunk) event.getChunk());
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        if (!(event.world instanceof ServerWorld)) return;
        // CONFIG CHECK
        if (!net.fensania.zazaaddon.config.ZaZaCommonConfig.ENABLE_STORAGE_WIPE.get()) return;

        ServerWorld world = (ServerWorld) event.world;

        // Fires when game time is a multiple of 200, for example at 0, 200 and 400.
        if (world.func_82737_E() % SWEEP_INTERVAL_TICKS == 0) {
            for (Chunk chunk : getLoadedChunksReflective(world)) {
                enqueueStoragesFromChunk(world, chunk);
            }
        }

        // Because of the post-increment, n is compared at 0 through 63, giving at most 64 polls;
        // an empty queue ends the loop early.
        for (int n = 0; n++ < MAX_PER_TICK && !QUEUE.isEmpty();) {
            Pair<ServerWorld, BlockPos> entry = QUEUE.poll();
            ServerWorld w = entry.getLeft();
            BlockPos pos = entry.getRight();

            // The position is rechecked at drain time. A position failing func_195588_v, or one
            // that no longer holds an inventory, is dropped from the queue without change.
            if (w.func_195588_v(pos)) {
                TileEntity te = w.func_175625_s(pos);
                if (te instanceof IInventory) {
                    w.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
                }
            }
        }
    }

    /**
     * Queues only positions returned by func_203066_o whose tile entity is an IInventory. Nothing
     * is deduplicated, so repeated sweeps queue the same storage again until it is removed.
     */
    private static void enqueueStoragesFromChunk(ServerWorld world, Chunk chunk) {
        for (BlockPos pos : chunk.func_203066_o()) {
            TileEntity te = chunk.func_175625_s(pos);
            if (te instanceof IInventory) {
                QUEUE.add(new ImmutablePair<>(world, pos.func_185334_h()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Iterable<Chunk> getLoadedChunksReflective(ServerWorld world) {
        List<Chunk> out = new ArrayList<>();
        try {
            Object provider = world.func_72863_F();
            // getDeclaredField searches only the provider's runtime class, not its superclasses,
            // and the first non-null value among the three names wins.
            Object chunkMap = getFieldByNames(provider, "chunkMap", "chunkManager", "playerChunkMap");
            if (chunkMap == null) return out;

            Iterable<?> holders = (Iterable<?>) invokeFirst(chunkMap,
                    "getVisibleChunkIterable",
                    "getChunks",
                    "getLoadedChunksIterable",
                    "getUpdatingChunkIterable");
            // If the method found returns null, or no method resolves, the code falls back to the
            // first Iterable field.
            if (holders == null) holders = findFirstIterableField(chunkMap);
            if (holders == null) return out;

            for (Object holderObj : holders) {
                Chunk chunk = getTickingChunk(holderObj);
                if (chunk != null) out.add(chunk);
            }
        } catch (Throwable ignored) { }
        return out;
    }

    private static Object getFieldByNames(Object target, String... names) {
        for (String name : names) {
            try {
                Field f = target.getClass().getDeclaredField(name);
                f.setAccessible(true);
                Object v = f.get(target);
                if (v != null) return v;
            } catch (NoSuchFieldException ignored) { } catch (Throwable ignored) { }
        }
        return null;
    }

    /**
     * getMethod finds only public zero-argument methods, inherited ones included. The first name
     * that resolves and invokes without throwing returns its result, even if that result is null.
     */
    private static Object invokeFirst(Object target, String... methodNames) {
        for (String m : methodNames) {
            try {
                Method method = target.getClass().getMethod(m);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) { } catch (Throwable ignored) { }
        }
        return null;
    }

    /**
     * getDeclaredFields promises no order, so which Iterable field is picked when there are
     * several is not fixed.
     */
    private static Iterable<?> findFirstIterableField(Object target) {
        for (Field f : target.getClass().getDeclaredFields()) {
            try {
                f.setAccessible(true);
                Object v = f.get(target);
                if (v instanceof Iterable) return (Iterable<?>) v;
            } catch (Throwable ignored) { }
        }
        return null;
    }

    /**
     * ChunkHolder objects use func_219298_c directly; other objects are asked reflectively for a
     * public getTickingChunk. A non-Chunk result or any failure yields null, which the caller
     * skips.
     */
    private static Chunk getTickingChunk(Object holderObj) {
        if (holderObj instanceof ChunkHolder) {
            return ((ChunkHolder) holderObj).func_219298_c();
        }
        try {
            Method m = holderObj.getClass().getMethod("getTickingChunk");
            m.setAccessible(true);
            Object c = m.invoke(holderObj);
            return (c instanceof Chunk) ? (Chunk) c : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
