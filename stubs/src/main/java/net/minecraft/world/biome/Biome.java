// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.biome;

public class Biome {
    public static enum Category {
    }
}
