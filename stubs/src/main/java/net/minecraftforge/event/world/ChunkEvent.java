// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.world;

import net.minecraft.world.IWorld;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.eventbus.api.Event;

/** An event about a chunk. */
public class ChunkEvent extends Event {
    private final Chunk chunk;
    public ChunkEvent(Chunk chunk) { this.chunk = chunk; }
    public Chunk getChunk() { return chunk; }
    public IWorld getWorld() { return chunk.func_177412_p(); }

    /** A chunk was loaded (in the stand-in: first used). */
    public static class Load extends ChunkEvent { public Load(Chunk c) { super(c); } }
    public static class Unload extends ChunkEvent { public Unload(Chunk c) { super(c); } }
}
