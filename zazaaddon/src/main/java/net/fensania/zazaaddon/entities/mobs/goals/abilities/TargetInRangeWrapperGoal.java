package net.fensania.zazaaddon.entities.mobs.goals.abilities;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.GoalUtil;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

/**
 * The bosses' wrapper goals: uses the ability whenever the mob has a live target within the given distance. There is
 * no other precondition. The mob faces its target as the goal starts and follows its current target every tick.
 */
public abstract class TargetInRangeWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<MobEntity, A> {

    protected LivingEntity target;
    private final double maxDistance;

    protected TargetInRangeWrapperGoal(MobEntity entity, AbilityCore<A> core, double maxDistance) {
        super(entity, core);
        this.maxDistance = maxDistance;
    }

    @Override
    public boolean canUseWrapper() {
        if (!GoalUtil.hasAliveTarget(this.entity)) return false;
        this.target = this.entity.func_70638_az();
        if (this.target == null || !this.target.func_70089_S()) return false;
        // The target stored here is faced once in startWrapper.
        return !GoalUtil.isOutsideDistance(this.entity, this.target, this.maxDistance);
    }

    @Override
    public boolean canContinueToUseWrapper() {
        return true;
    }

    @Override
    public void startWrapper() {
        if (this.target != null) GoalUtil.lookAtEntity(this.entity, this.target);
    }

    @Override
    public void tickWrapper() {
        // Reads the mob's current target every tick, so a mid-use target switch is followed.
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
