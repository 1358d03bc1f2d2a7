/*
 * Drives a mob's use of SunAbility. The goal may start only when the ability has no sun that
 * passes func_70089_S, and the mob's target is alive and not outside MAX_DISTANCE. Each tick while
 * it runs, a sun with a missing or allied target is pointed at the cached target or the mob's
 * target. The sun and the mob are both turned toward their targets.
 */
package net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.fensania.zazaaddon.abilities.bigmom.SunAbility;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.api.entities.GoalUtil;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class SunHomieWrapperGoal extends AbilityWrapperGoal<MobEntity, SunAbility> {

    /**
     * Captured in canUseWrapper and preferred over the mob's current target while it passes
     * func_70089_S. It is cleared in stopWrapper.
     */
    private LivingEntity target;
    private static final double MAX_DISTANCE = 18.0D;

    public SunHomieWrapperGoal(MobEntity entity) {
        super(entity, SunAbility.INSTANCE);
    }

    @Override
    public boolean canUseWrapper() {
        SunAbility ability = this.getAbility();
        if (ability == null) return false;
        SpecialHomieSunEntity sun = ability.getSun();
        // An existing sun blocks a new cast, so the ability is not started again while its sun is
        // still out.
        if (sun != null && sun.func_70089_S()) return false;
        if (!GoalUtil.hasAliveTarget(this.entity)) return false;
        this.target = this.entity.func_70638_az();
        if (this.target == null || !this.target.func_70089_S()) return false;
        return !GoalUtil.isOutsideDistance(this.entity, this.target, MAX_DISTANCE);
    }

    @Override
    public boolean canContinueToUseWrapper() {
        // Always true, so this goal adds no stop condition of its own.
        return true;
    }

    @Override
    public void startWrapper() {
        if (target != null) GoalUtil.lookAtEntity(this.entity, this.target);
    }

    @Override
    public void tickWrapper() {
        SunAbility ability = this.getAbility();
        if (ability == null) return;
        SpecialHomieSunEntity sun = ability.getSun();
        if (sun != null && sun.func_70089_S()) {
            LivingEntity sunTarget = sun.func_70638_az();
            // A sun target that is not allied is left alone. Only a missing target or an ally,
            // including the mob itself, is replaced.
            if (sunTarget == null || isFriend(sunTarget)) {
                LivingEntity desired = (target != null && target.func_70089_S()) ? target : entity.func_70638_az();
                if (desired != null && desired.func_70089_S() && !isFriend(desired)) {
                    sun.func_70624_b(desired);
                } else {
                    // The sun's target is cleared when neither candidate is a live non-ally.
                    sun.func_70624_b(null);
                }
            }
            // The sun's target is read again here because the lines above may have just changed
            // it.
            if (sun.func_70638_az() != null) GoalUtil.lookAtEntity(sun, sun.func_70638_az());
        }
        if (target != null && target.func_70089_S()) GoalUtil.lookAtEntity(this.entity, this.target);
    }

    @Override
    public void stopWrapper() {
        this.target = null;
    }

    /**
     * The mob is treated as its own friend, and other entities are judged by func_184191_r. Null
     * is never a friend.
     */
    private boolean isFriend(LivingEntity other) {
        if (other == null) return false;
        if (other == entity) return true;
        return entity.func_184191_r(other);
    }
}
