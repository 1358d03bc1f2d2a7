// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.server;

import net.minecraft.world.chunk.Chunk;

/** Holds a loaded chunk. */
public class ChunkHolder {
    private final Chunk chunk;
    public ChunkHolder(Chunk chunk) { this.chunk = chunk; }
    /** The chunk when it is ticking (every loaded chunk ticks in the stand-in). */
    public Chunk func_219298_c() { return chunk; }
}
