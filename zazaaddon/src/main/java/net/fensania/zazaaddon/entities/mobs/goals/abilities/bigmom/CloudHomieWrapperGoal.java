/*
 * Drives a mob's use of CloudAbility. The goal may start only when the ability has no cloud that
 * passes func_70089_S, and the mob's target is alive and not outside MAX_DISTANCE. While the goal
 * runs, each tick keeps the cloud aimed at a non-allied target and keeps both the cloud and the
 * mob looking at their targets. The target cached in canUseWrapper is cleared in stopWrapper.
 */
package net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieCloudEntity;
import net.fensania.zazaaddon.abilities.bigmom.CloudAbility;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.api.entities.GoalUtil;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class CloudHomieWrapperGoal extends AbilityWrapperGoal<MobEntity, CloudAbility> {

    /**
     * Set in canUseWrapper. Later ticks prefer it over the mob's current target while it still
     * passes func_70089_S.
     */
    private LivingEntity target;
    private static final double MAX_DISTANCE = 18.0D;

    public CloudHomieWrapperGoal(MobEntity entity) {
        super(entity, CloudAbility.INSTANCE);
    }

    @Override
    public boolean canUseWrapper() {
        CloudAbility ability = this.getAbility();
        if (ability == null) return false;
        SpecialHomieCloudEntity cloud = ability.getCloud();
        // An existing cloud blocks a new cast, so the ability is not started again while its cloud
        // is still out.
        if (cloud != null && cloud.func_70089_S()) return false;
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
        CloudAbility ability = this.getAbility();
        if (ability == null) return;
        SpecialHomieCloudEntity cloud = ability.getCloud();
        if (cloud != null && cloud.func_70089_S()) {
            LivingEntity cloudTarget = cloud.func_70638_az();
            // A cloud target that is not allied is left alone; only a missing or allied target
            // gets replaced.
            if (cloudTarget == null || isFriend(cloudTarget)) {
                // Falls back to the mob's current target once the cached one no longer passes
                // func_70089_S.
                LivingEntity desired = (target != null && target.func_70089_S()) ? target : entity.func_70638_az();
                if (desired != null && desired.func_70089_S() && !isFriend(desired)) {
                    cloud.func_70624_b(desired);
                } else {
                    // The cloud's target is cleared rather than left on an ally or on a dead
                    // entity.
                    cloud.func_70624_b(null);
                }
            }
            if (cloud.func_70638_az() != null) GoalUtil.lookAtEntity(cloud, cloud.func_70638_az());
        }
        if (target != null && target.func_70089_S()) GoalUtil.lookAtEntity(this.entity, this.target);
    }

    @Override
    public void stopWrapper() {
        this.target = null;
    }

    /**
     * The mob counts as its own friend; any other entity is judged by func_184191_r. Null is never
     * a friend, so callers check for null themselves.
     */
    private boolean isFriend(LivingEntity other) {
        if (other == null) return false;
        if (other == entity) return true;
        return entity.func_184191_r(other);
    }
}
