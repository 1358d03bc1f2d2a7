// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

public abstract class Goal {
    public static enum Flag {
    }
}
