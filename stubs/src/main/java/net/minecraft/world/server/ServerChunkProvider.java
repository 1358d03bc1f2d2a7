// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

/** A server world's chunk source; vanilla packets to trackers go nowhere in the stand-in. */
public class ServerChunkProvider {
    public final ServerWorld field_217237_a;
    public final ChunkManager chunkManager;
    public ServerChunkProvider(ServerWorld world) { this.field_217237_a = world; this.chunkManager = new ChunkManager(world); }
    /** Sends to every player tracking the entity. */
    public void func_217218_b(Entity entity, IPacket<?> packet) {}
    /** Sends to every player tracking the entity and to the entity itself when a player. */
    public void func_217216_a(Entity entity, IPacket<?> packet) {}
    public boolean func_217204_a(net.minecraft.util.math.BlockPos pos) { return true; }
}
