// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.monster;

/** Marks hostile mobs. */
public interface IMob {
}
