// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.border;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;

/** The square world border around the centre. */
public class WorldBorder {
    private double centerX, centerZ;
    private double diameter = 6.0E7D;

    public boolean func_177746_a(BlockPos pos) {
        double r = diameter / 2;
        return pos.func_177958_n() + 1 > centerX - r && pos.func_177958_n() < centerX + r && pos.func_177952_p() + 1 > centerZ - r && pos.func_177952_p() < centerZ + r;
    }
    public double func_177741_h() { return diameter; }
    public void func_177750_a(double d) { this.diameter = d; }
    public void func_177739_c(double x, double z) { this.centerX = x; this.centerZ = z; }
    /** The border's inside as one shape (all heights). */
    public VoxelShape func_222521_a() {
        double r = diameter / 2;
        return new VoxelShape(new AxisAlignedBB(centerX - r, Double.NEGATIVE_INFINITY, centerZ - r, centerX + r, Double.POSITIVE_INFINITY, centerZ + r));
    }
}
