// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

/** The loaded chunks of a server world. */
public class ChunkManager {
    private final ServerWorld world;
    public ChunkManager(ServerWorld world) { this.world = world; }
    /** A holder for each loaded chunk. */
    public Iterable<ChunkHolder> getLoadedChunksIterable() {
        List<ChunkHolder> l = new ArrayList<>();
        for (net.minecraft.world.chunk.Chunk c : world.loadedChunks()) l.add(new ChunkHolder(c));
        return l;
    }
}
