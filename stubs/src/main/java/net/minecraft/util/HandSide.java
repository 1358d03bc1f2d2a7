// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

public enum HandSide {
    LEFT, RIGHT;
    public HandSide func_188468_a() { return this == LEFT ? RIGHT : LEFT; }
}
