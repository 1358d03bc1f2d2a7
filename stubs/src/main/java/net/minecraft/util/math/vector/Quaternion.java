// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math.vector;

/** A rotation quaternion; built from an axis and an angle (what Vector3f's rotation calls use). */
public final class Quaternion {
    private final float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x; this.y = y; this.z = z; this.w = w;
    }

    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        if (degrees) angle *= (float) (Math.PI / 180.0);
        float s = (float) Math.sin(angle / 2.0F);
        this.x = axis.x() * s;
        this.y = axis.y() * s;
        this.z = axis.z() * s;
        this.w = (float) Math.cos(angle / 2.0F);
    }

    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }
    public float w() { return w; }

    @Override
    public String toString() {
        return "Quaternion[" + w + " + " + x + "i + " + y + "j + " + z + "k]";
    }
}
