// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.math.BlockPos;

/** Read access to a world's blocks and settings. */
public interface IWorld {
    BlockState func_180495_p(BlockPos pos);
    FluidState func_204610_c(BlockPos pos);
    Difficulty func_175659_aa();
    boolean func_201670_d();
    int func_201676_a(net.minecraft.world.gen.Heightmap.Type type, int x, int z);
}
