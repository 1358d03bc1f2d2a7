// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

/** A 16x16 column of the world; it holds the tile entities standing in it. */
public class Chunk {
    private final World world;
    private final ChunkPos pos;
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();

    public Chunk(World world, ChunkPos pos) { this.world = world; this.pos = pos; }

    public World func_177412_p() { return world; }
    public ChunkPos func_76632_l() { return pos; }
    public Map<BlockPos, TileEntity> func_177434_r() { return tileEntities; }
    /** Positions of the tile entities in this chunk. */
    public Set<BlockPos> func_203066_o() { return new java.util.HashSet<>(tileEntities.keySet()); }
    public TileEntity func_175625_s(BlockPos p) { return tileEntities.get(p); }
}
