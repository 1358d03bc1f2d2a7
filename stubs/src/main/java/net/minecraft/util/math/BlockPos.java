// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3i;

/** A block position; immutable except for BlockPos.Mutable. */
public class BlockPos extends Vector3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vector3d v) { this(v.x, v.y, v.z); }
    public BlockPos(Vector3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    /** Packs x (26 bits), z (26 bits), y (12 bits) into a long. */
    public long func_218275_a() { return func_218276_a(func_177958_n(), func_177956_o(), func_177952_p()); }
    public static long func_218276_a(int x, int y, int z) {
        return (((long) x & 0x3FFFFFFL) << 38) | (((long) z & 0x3FFFFFFL) << 12) | ((long) y & 0xFFFL);
    }
    public static BlockPos func_218283_e(long v) {
        int x = (int) (v << 0 >> 38);
        int y = (int) (v << 52 >> 52);
        int z = (int) (v << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    public BlockPos func_177982_a(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz); }
    public BlockPos func_177963_a(double dx, double dy, double dz) { return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz); }
    public BlockPos func_177971_a(Vector3i v) { return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
    public BlockPos func_177984_a() { return func_177981_b(1); }
    public BlockPos func_177981_b(int n) { return func_177982_a(0, n, 0); }
    public BlockPos func_177977_b() { return func_177979_c(1); }
    public BlockPos func_177979_c(int n) { return func_177982_a(0, -n, 0); }
    public BlockPos func_177978_c() { return func_177982_a(0, 0, -1); }
    public BlockPos func_177968_d() { return func_177982_a(0, 0, 1); }
    public BlockPos func_177976_e() { return func_177982_a(-1, 0, 0); }
    public BlockPos func_177974_f() { return func_177982_a(1, 0, 0); }
    public BlockPos func_185334_h() { return this; }
    public BlockPos.Mutable func_239590_i_() { return new BlockPos.Mutable(func_177958_n(), func_177956_o(), func_177952_p()); }

    public static class Mutable extends BlockPos {
        public Mutable() { this(0, 0, 0); }
        public Mutable(int x, int y, int z) { super(x, y, z); }
        public Mutable(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

        public BlockPos.Mutable func_181079_c(int x, int y, int z) { func_223471_o(x); func_185336_p(y); func_223472_q(z); return this; }
        public BlockPos.Mutable func_189532_c(double x, double y, double z) { return func_181079_c((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
        public BlockPos.Mutable func_189533_g(Vector3i v) { return func_181079_c(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
        /** Sets Y (public on the mutable position). */
        @Override public void func_185336_p(int y) { super.func_185336_p(y); }
        @Override public BlockPos func_185334_h() { return new BlockPos(this); }
    }
}
