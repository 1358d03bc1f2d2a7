// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.LivingEntity;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
}
