/*
 * Starts MaserSaberAbility whenever the mob has a live target within MAX_DISTANCE, with no other
 * precondition. While the goal runs, it only keeps the mob looking at its current live target.
 */
package net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom;

import net.fensania.zazaaddon.abilities.bigmom.MaserSaberAbility;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.api.entities.GoalUtil;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class MaserSaberWrapperGoal extends AbilityWrapperGoal<MobEntity, MaserSaberAbility> {

    /**
     * Cached in canUseWrapper for the opening look in startWrapper. The tick method follows the
     * mob's current target instead.
     */
    private LivingEntity target;
    private static final double MAX_DISTANCE = 20.0D;

    public MaserSaberWrapperGoal(MobEntity entity) {
        super(entity, MaserSaberAbility.INSTANCE);
    }

    @Override
    public boolean canUseWrapper() {
        if (!GoalUtil.hasAliveTarget(this.entity)) return false;
        this.target = this.entity.func_70638_az();
        if (this.target == null || !this.target.func_70089_S()) return false;
        return !GoalUtil.isOutsideDistance(this.entity, this.target, MAX_DISTANCE);
    }

    @Override
    public boolean canContinueToUseWrapper() {
        // Always true, so this goal sets no stop condition of its own.
        return true;
    }

    @Override
    public void startWrapper() {
        if (this.target != null) GoalUtil.lookAtEntity(this.entity, this.target);
    }

    @Override
    public void tickWrapper() {
        LivingEntity current = this.entity.func_70638_az();
        if (current != null && current.func_70089_S()) {
            GoalUtil.lookAtEntity(this.entity, current);
        }
    }

    @Override
    public void stopWrapper() {
        this.target = null;
    }
}
