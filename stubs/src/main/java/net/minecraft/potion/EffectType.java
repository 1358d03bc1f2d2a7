// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.potion;

public enum EffectType {
    BENEFICIAL, HARMFUL, NEUTRAL
}
