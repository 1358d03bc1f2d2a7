// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.gen;

public class Heightmap {
    public static enum Type {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }
}
