// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

public interface IRangedAttackMob {
    /** Shoots at the target; the factor (0.1 to 1) grows with the distance. */
    void func_82196_d(LivingEntity target, float distanceFactor);
}
