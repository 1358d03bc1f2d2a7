// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

public enum ActionResultType {
    SUCCESS, CONSUME, PASS, FAIL;
    public boolean func_226246_a_() { return this == SUCCESS || this == CONSUME; }
}
