/*
 * Runs MiseryAbility2 for a mob when the ability has no Misery entity that passes func_70089_S.
 * The mob must also have a live target within MAX_DISTANCE, and own a sun and a cloud inside its
 * bounding box grown by that distance. While the goal runs, each tick steers the Misery entity
 * onto a non-allied target, preferring the target cached at start. Both the Misery entity and the
 * mob are kept looking at their targets.
 */
package net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.MiseryEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieCloudEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.fensania.zazaaddon.abilities.bigmom.MiseryAbility2;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.api.entities.GoalUtil;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

/**
 * Auto-use logic for Misery ability when both SunHomie and CloudHomie are present.
 */
public class MiseryWrapperGoal extends AbilityWrapperGoal<MobEntity, MiseryAbility2> {

    /**
     * Set in canUseWrapper only after both summon checks pass. Later ticks prefer it while it
     * passes func_70089_S.
     */
    private LivingEntity target;
    private static final double MAX_DISTANCE = 20.0D;

    public MiseryWrapperGoal(MobEntity entity) {
        super(entity, MiseryAbility2.INSTANCE);
    }

    @Override
    public boolean canUseWrapper() {
        MiseryAbility2 ability = this.getAbility();
        if (ability == null) return false;
        MiseryEntity misery = ability.getMisery();
        if (misery != null && misery.func_70089_S()) return false; // already active
        if (!GoalUtil.hasAliveTarget(this.entity)) return false;
        // Check presence of sun & cloud in AABB
        boolean hasSun = !this.entity.field_70170_p.func_175647_a(SpecialHomieSunEntity.class, this.entity.func_174813_aQ().func_186662_g(MAX_DISTANCE), e -> e.getOwner() == this.entity).isEmpty();
        boolean hasCloud = !this.entity.field_70170_p.func_175647_a(SpecialHomieCloudEntity.class, this.entity.func_174813_aQ().func_186662_g(MAX_DISTANCE), e -> e.getOwner() == this.entity).isEmpty();
        // Both summons must be present. Checking for the sun or the cloud alone is not enough.
        if (!(hasSun && hasCloud)) return false;
        this.target = this.entity.func_70638_az();
        return this.target != null && this.target.func_70089_S() && !GoalUtil.isOutsideDistance(this.entity, this.target, MAX_DISTANCE);
    }

    @Override
    public boolean canContinueToUseWrapper() {
        // Always true, so ending the goal is left outside this class.
        return true;
    }

    @Override
    public void startWrapper() {
        if (this.target != null) GoalUtil.lookAtEntity(this.entity, this.target);
    }

    @Override
    public void tickWrapper() {
        MiseryAbility2 ability = this.getAbility();
        if (ability == null) return;
        MiseryEntity misery = ability.getMisery();
        if (misery != null && misery.func_70089_S()) {
            LivingEntity miseryTarget = misery.func_70638_az();
            // An existing non-allied target is kept. A missing target, or one that func_184191_r
            // or identity marks as friendly, such as the mob itself, is replaced.
            if (miseryTarget == null || isFriend(miseryTarget)) {
                // Falls back to the mob's current target when the cached one no longer passes
                // func_70089_S.
                LivingEntity desired = (target != null && target.func_70089_S()) ? target : entity.func_70638_az();
                if (desired != null && desired.func_70089_S() && !isFriend(desired)) {
                    misery.func_70624_b(desired);
                } else {
                    // The target is cleared when no suitable enemy exists, rather than left on an
                    // ally.
                    misery.func_70624_b(null);
                }
            }
            if (misery.func_70638_az() != null) GoalUtil.lookAtEntity(misery, misery.func_70638_az());
        }
        // The mob faces the target cached at start, not the Misery entity's target, which can
        // differ after a reassignment.
        if (target != null && target.func_70089_S()) GoalUtil.lookAtEntity(this.entity, this.target);
    }

    @Override
    public void stopWrapper() {
        this.target = null;
    }

    /**
     * Identity counts as friendly, and func_184191_r decides for other entities. Null returns
     * false, so callers check for null first.
     */
    private boolean isFriend(LivingEntity other) {
        if (other == null) return false;
        if (other == entity) return true;
        return entity.func_184191_r(other);
    }
}
