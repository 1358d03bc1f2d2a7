// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common.util;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

/** A record of one block position in a world, kept to put the block back later. */
public class BlockSnapshot {
    private final RegistryKey<World> dim;
    private final IWorld world;
    private final BlockPos pos;
    private final int flags;

    private BlockSnapshot(RegistryKey<World> dim, IWorld world, BlockPos pos, int flags) {
        this.dim = dim;
        this.world = world;
        this.pos = pos;
        this.flags = flags;
    }

    public static BlockSnapshot create(RegistryKey<World> dim, IWorld world, BlockPos pos, int flags) {
        return new BlockSnapshot(dim, world, pos, flags);
    }

    public RegistryKey<World> getDimension() {
        return dim;
    }

    public IWorld getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

}
