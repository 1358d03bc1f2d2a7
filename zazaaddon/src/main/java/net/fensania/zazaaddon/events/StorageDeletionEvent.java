package net.fensania.zazaaddon.events;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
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
 * While ENABLE_STORAGE_WIPE is on, this replaces every server block whose tile entity is an
 * IInventory with air. Matching blocks are found on chunk load and by a periodic sweep.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class StorageDeletionEvent {

    /**
     * Shared by all worlds, and each entry carries its own world. Duplicates from repeated sweeps
     * are harmless, because the recheck at removal finds no inventory left.
     */
    private static final Queue<Pair<ServerWorld, BlockPos>> QUEUE = new LinkedList<>();
    private static final int MAX_PER_TICK = 64;
    private static final long SWEEP_INTERVAL_TICKS = 200L;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {

        if (!(event.getWorld() instanceof ServerWorld))
            return;

        // Runtime config check
        if (!ZaZaCommonConfig.ENABLE_STORAGE_WIPE.get())
            return;

        enqueueStoragesFromChunk((ServerWorld) event.getWorld(), (Chunk) event.getChunk());
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {

        if (!(event.world instanceof ServerWorld))
            return;

        // Runtime config check
        if (!ZaZaCommonConfig.ENABLE_STORAGE_WIPE.get())
            return;

        ServerWorld world = (ServerWorld) event.world;

        // Periodic sweep
        if (world.func_82737_E() % SWEEP_INTERVAL_TICKS == 0L) {
            for (Chunk chunk : getLoadedChunksReflective(world)) {
                enqueueStoragesFromChunk(world, chunk);
            }
        }

        // Process queue
        int n = 0;
        // Skipped entries also count, so at most 64 entries are polled per world tick.
        while (n++ < MAX_PER_TICK && !QUEUE.isEmpty()) {

            Pair<ServerWorld, BlockPos> entry = QUEUE.poll();
            ServerWorld w = entry.getLeft();
            BlockPos pos = entry.getRight();

            // The position may be unloaded by now. The entry is dropped, and only a later load or
            // sweep queues it again.
            if (!w.func_195588_v(pos))
                continue;

            TileEntity te = w.func_175625_s(pos);

            // Rechecked at removal time, because the block may have changed since it was queued.
            if (te instanceof IInventory) {

                // Flag 3 updates neighbours and sends the change to clients.
                w.func_180501_a(
                        pos,
                        Blocks.field_150350_a.func_176223_P(),
                        3
                );
            }
        }
    }

    private static void enqueueStoragesFromChunk(ServerWorld world, Chunk chunk) {

        for (BlockPos pos : chunk.func_203066_o()) {

            TileEntity te = chunk.func_175625_s(pos);

            if (te instanceof IInventory) {
                // Stores an immutable position so the queued key cannot change after queueing.
                QUEUE.add(new ImmutablePair<>(world, pos.func_185334_h()));
            }
        }
    }

    // ------------------------------------------------
    // Reflection-safe chunk retrieval
    // ------------------------------------------------

    private static Iterable<Chunk> getLoadedChunksReflective(ServerWorld world) {

        // Any failure leaves this list empty or partial, and the sweep then just queues less.
        List<Chunk> out = new ArrayList<>();

        try {

            Object provider = world.func_72863_F();
            // Names are tried in order. The first field that exists with a non-null value wins.
            Object chunkMap = getFieldByNames(provider, "chunkMap", "chunkManager", "playerChunkMap");

            if (chunkMap == null)
                return out;

            // A method that exists but throws is skipped, and the next name is tried.
            Iterable<?> holders = (Iterable<?>) invokeFirst(
                    chunkMap,
                    "getVisibleChunkIterable",
                    "getChunks",
                    "getLoadedChunksIterable",
                    "getUpdatingChunkIterable"
            );

            if (holders == null)
                holders = findFirstIterableField(chunkMap);

            if (holders == null)
                return out;

            for (Object holderObj : holders) {
                Chunk chunk = getTickingChunk(holderObj);
                if (chunk != null)
                    out.add(chunk);
            }

        } catch (Throwable ignored) {}

        return out;
    }

    private static Object getFieldByNames(Object target, String... names) {
        for (String name : names) {
            try {
                Field f = target.getClass().getDeclaredField(name);
                f.setAccessible(true);
                Object v = f.get(target);
                if (v != null) return v;
            } catch (NoSuchFieldException ignored) {
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static Object invokeFirst(Object target, String... methodNames) {
        for (String m : methodNames) {
            try {
                Method method = target.getClass().getMethod(m);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) {
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static Iterable<?> findFirstIterableField(Object target) {
        for (Field f : target.getClass().getDeclaredFields()) {
            try {
                f.setAccessible(true);
                Object v = f.get(target);
                if (v instanceof Iterable) return (Iterable<?>) v;
            } catch (Throwable ignored) {}
        }
        return null;
    }

    private static Chunk getTickingChunk(Object holderObj) {

        // Holders without a ticking chunk return null and are skipped.
        if (holderObj instanceof ChunkHolder)
            return ((ChunkHolder) holderObj).func_219298_c();

        try {
            Method m = holderObj.getClass().getMethod("getTickingChunk");
            m.setAccessible(true);
            Object c = m.invoke(holderObj);

            if (c instanceof Chunk)
                return (Chunk) c;

        } catch (Throwable ignored) {}

        return null;
    }
}
