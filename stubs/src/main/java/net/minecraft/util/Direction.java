// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

/** The six block faces with their unit offsets. */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    private final int x, y, z;
    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int func_82601_c() { return x; }
    public int func_96559_d() { return y; }
    public int func_82599_e() { return z; }
    public Direction func_176734_d() { return values()[ordinal() ^ 1]; }
}
