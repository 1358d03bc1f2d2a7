// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math.shapes;

import net.minecraft.util.math.AxisAlignedBB;

/** A shape; the stand-in's shapes are single boxes. */
public class VoxelShape {
    private final AxisAlignedBB box;
    public VoxelShape(AxisAlignedBB box) { this.box = box; }
    public AxisAlignedBB func_197752_a() { return box; }
    public boolean func_197766_b() { return box == null; }
}
