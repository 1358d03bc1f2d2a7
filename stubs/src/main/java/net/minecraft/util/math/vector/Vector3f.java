// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math.vector;

public final class Vector3f {
    /** the unit X axis */
    public static final Vector3f field_229179_b_ = new Vector3f(1.0F, 0.0F, 0.0F);
    /** the unit Y axis */
    public static final Vector3f field_229181_d_ = new Vector3f(0.0F, 1.0F, 0.0F);
    /** the unit Z axis */
    public static final Vector3f field_229183_f_ = new Vector3f(0.0F, 0.0F, 1.0F);

    private final float x, y, z;

    public Vector3f(float x, float y, float z) {
        this.x = x; this.y = y; this.z = z;
    }

    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }

    /** rotation about this axis, in degrees */
    public Quaternion func_229187_a_(float degrees) {
        return new Quaternion(this, degrees, true);
    }

    /** rotation about this axis, in radians */
    public Quaternion func_229193_c_(float radians) {
        return new Quaternion(this, radians, false);
    }
}
