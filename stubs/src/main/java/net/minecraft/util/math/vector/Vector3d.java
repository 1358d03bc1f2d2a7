// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math.vector;

/** An immutable 3D vector of doubles. */
public class Vector3d {
    public static final Vector3d field_186680_a = new Vector3d(0.0D, 0.0D, 0.0D);

    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;
    /** The same coordinates under their plain names. */
    public final double x, y, z;

    public Vector3d(double x, double y, double z) {
        this.field_72450_a = x; this.field_72448_b = y; this.field_72449_c = z;
        this.x = x; this.y = y; this.z = z;
    }

    public double func_82615_a() { return field_72450_a; }
    public double func_82617_b() { return field_72448_b; }
    public double func_82616_c() { return field_72449_c; }

    public Vector3d func_72441_c(double dx, double dy, double dz) { return new Vector3d(x + dx, y + dy, z + dz); }
    public Vector3d func_178787_e(Vector3d v) { return func_72441_c(v.x, v.y, v.z); }
    public Vector3d add(Vector3d v) { return func_178787_e(v); }
    public Vector3d func_178788_d(Vector3d v) { return func_72441_c(-v.x, -v.y, -v.z); }
    public Vector3d func_186678_a(double f) { return new Vector3d(x * f, y * f, z * f); }
    public Vector3d func_216372_d(double fx, double fy, double fz) { return new Vector3d(x * fx, y * fy, z * fz); }
    public Vector3d func_216371_e() { return func_186678_a(-1.0D); }
    public Vector3d func_72432_b() {
        double l = Math.sqrt(x * x + y * y + z * z);
        return l < 1.0E-4D ? field_186680_a : new Vector3d(x / l, y / l, z / l);
    }
    public double func_72430_b(Vector3d v) { return x * v.x + y * v.y + z * v.z; }
    public Vector3d func_72431_c(Vector3d v) { return new Vector3d(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x); }
    public double func_72433_c() { return Math.sqrt(func_189985_c()); }
    public double func_189985_c() { return x * x + y * y + z * z; }
    public double func_72438_d(Vector3d v) { return Math.sqrt(func_72436_e(v)); }
    public double func_72436_e(Vector3d v) { double dx = v.x - x, dy = v.y - y, dz = v.z - z; return dx * dx + dy * dy + dz * dz; }
    public double func_186679_c(double px, double py, double pz) { double dx = px - x, dy = py - y, dz = pz - z; return dx * dx + dy * dy + dz * dz; }
    /** Rotates about the X axis by the angle in radians. */
    public Vector3d func_178789_a(float a) {
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        return new Vector3d(x, y * c + z * s, z * c - y * s);
    }
    /** Rotates about the Y axis by the angle in radians. */
    public Vector3d func_178785_b(float a) {
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        return new Vector3d(x * c + z * s, y, z * c - x * s);
    }
    /** The unit look vector for a pitch and yaw in degrees. */
    public static Vector3d func_189986_a(float pitch, float yaw) {
        float f = (float) Math.cos(-yaw * 0.017453292F - (float) Math.PI);
        float f1 = (float) Math.sin(-yaw * 0.017453292F - (float) Math.PI);
        float f2 = (float) -Math.cos(-pitch * 0.017453292F);
        float f3 = (float) Math.sin(-pitch * 0.017453292F);
        return new Vector3d(f1 * f2, f3, f * f2);
    }
    /** Centre of the block (x+0.5, y+0.5, z+0.5). */
    public static Vector3d func_237489_a_(net.minecraft.util.math.vector.Vector3i v) { return new Vector3d(v.func_177958_n() + 0.5D, v.func_177956_o() + 0.5D, v.func_177952_p() + 0.5D); }
    /** Bottom centre of the block (x+0.5, y, z+0.5). */
    public static Vector3d func_237492_c_(net.minecraft.util.math.vector.Vector3i v) { return new Vector3d(v.func_177958_n() + 0.5D, v.func_177956_o(), v.func_177952_p() + 0.5D); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Vector3d)) return false;
        Vector3d v = (Vector3d) o;
        return Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
    }
    @Override public int hashCode() { long h = Double.doubleToLongBits(x); h = 31 * h + Double.doubleToLongBits(y); h = 31 * h + Double.doubleToLongBits(z); return (int) (h ^ (h >>> 32)); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
