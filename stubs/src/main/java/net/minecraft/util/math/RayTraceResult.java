// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

/** Where a ray stopped, and what it hit. */
public abstract class RayTraceResult {
    protected final Vector3d field_216376_a;
    protected RayTraceResult(Vector3d hitVec) { this.field_216376_a = hitVec; }
    public Vector3d func_216347_e() { return field_216376_a; }
    public abstract Type func_216346_c();
    public static enum Type { MISS, BLOCK, ENTITY }
}
