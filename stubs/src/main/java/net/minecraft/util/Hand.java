// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

public enum Hand {
    MAIN_HAND, OFF_HAND
}
