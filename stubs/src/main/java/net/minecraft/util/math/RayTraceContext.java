// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

/** A ray from start to end, and what counts as a hit. */
public class RayTraceContext {
    private final Vector3d startVec;
    private final Vector3d endVec;
    private final BlockMode blockMode;
    private final FluidMode fluidMode;
    public RayTraceContext(Vector3d start, Vector3d end, BlockMode blockMode, FluidMode fluidMode, Entity entity) {
        this.startVec = start; this.endVec = end; this.blockMode = blockMode; this.fluidMode = fluidMode;
    }
    public Vector3d func_222250_a() { return endVec; }
    public Vector3d func_222253_b() { return startVec; }
    public FluidMode getFluidMode() { return fluidMode; }
    public static enum BlockMode { COLLIDER, OUTLINE, VISUAL }
    public static enum FluidMode { NONE, SOURCE_ONLY, ANY }
}
