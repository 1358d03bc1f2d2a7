// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.gen;

public class Heightmap {
    public static enum Type {
    }
}
