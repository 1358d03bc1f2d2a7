// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math.vector;

/** Integer coordinates. */
public class Vector3i implements Comparable<Vector3i> {
    private int x, y, z;
    public Vector3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public Vector3i(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public int func_177958_n() { return x; }
    public int func_177956_o() { return y; }
    public int func_177952_p() { return z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    protected void func_223471_o(int v) { x = v; }
    protected void func_185336_p(int v) { y = v; }
    protected void func_223472_q(int v) { z = v; }
    public double func_177951_i(Vector3i o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    /** Squared distance from (px,py,pz) to this block's centre when centered, else to its corner. */
    public double func_218140_a(double px, double py, double pz, boolean centered) {
        double o = centered ? 0.5D : 0.0D;
        double dx = x + o - px, dy = y + o - py, dz = z + o - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    /** true when the block centre of other is closer than dist to this block's centre. */
    public boolean func_218141_a(Vector3i other, double dist) { return func_218140_a(other.x, other.y, other.z, false) < dist * dist; }
    @Override public boolean equals(Object o) { return o instanceof Vector3i && ((Vector3i) o).x == x && ((Vector3i) o).y == y && ((Vector3i) o).z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vector3i o) { return y == o.y ? (z == o.z ? x - o.x : z - o.z) : y - o.y; }
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
