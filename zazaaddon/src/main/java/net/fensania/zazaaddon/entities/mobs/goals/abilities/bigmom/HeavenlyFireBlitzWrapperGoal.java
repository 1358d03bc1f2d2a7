/*
 * Lets a mob start HeavenlyFireBlitzAbility only when its target is alive and within range. The
 * mob must also own at least one sun and one cloud inside its bounding box, grown by MAX_DISTANCE.
 * Once the goal runs, each tick only turns the mob toward whatever its current live target is. The
 * target cached for the opening look is dropped on stop.
 */
package net.fensania.zazaaddon.entities.mobs.goals.abilities.bigmom;

import java.util.List;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieCloudEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.fensania.zazaaddon.abilities.bigmom.HeavenlyFireBlitzAbility;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.api.entities.GoalUtil;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

/**
 * Auto-uses Heavenly Fire Blitz when SunHomie + CloudHomie are present in nearby AABB and a target exists.
 */
public class HeavenlyFireBlitzWrapperGoal extends AbilityWrapperGoal<MobEntity, HeavenlyFireBlitzAbility> {

    /**
     * Stored in canUseWrapper and read only by startWrapper. tickWrapper reads the mob's current
     * target instead.
     */
    private LivingEntity target;
    /**
     * This value sets both the target range and how far the bounding box is grown for the summon
     * search.
     */
    private static final double MAX_DISTANCE = 20.0D;

    public HeavenlyFireBlitzWrapperGoal(MobEntity entity) {
        super(entity, HeavenlyFireBlitzAbility.INSTANCE);
    }

    @Override
    public boolean canUseWrapper() {
        if (!GoalUtil.hasAliveTarget(this.entity)) return false;
        this.target = this.entity.func_70638_az();
        if (this.target == null || !this.target.func_70089_S()) return false;
        if (GoalUtil.isOutsideDistance(this.entity, this.target, MAX_DISTANCE)) return false;
        // Require an owned sun and an owned cloud within the AABB
        List<SpecialHomieSunEntity> suns = this.entity.field_70170_p.func_175647_a(SpecialHomieSunEntity.class, this.entity.func_174813_aQ().func_186662_g(MAX_DISTANCE), e -> e.getOwner() != null && e.getOwner() == this.entity);
        if (suns.isEmpty()) return false;
        List<SpecialHomieCloudEntity> clouds = this.entity.field_70170_p.func_175647_a(SpecialHomieCloudEntity.class, this.entity.func_174813_aQ().func_186662_g(MAX_DISTANCE), e -> e.getOwner() != null && e.getOwner() == this.entity);
        return !clouds.isEmpty();
    }

    @Override
    public boolean canContinueToUseWrapper() {
        // Always true, so the goal sets no stop condition of its own.
        return true;
    }

    @Override
    public void startWrapper() {
        if (this.target != null) {
            GoalUtil.lookAtEntity(this.entity, this.target);
        }
    }

    @Override
    public void tickWrapper() {
        // The mob's live target is re-read each tick, so a target change during use is followed.
        LivingEntity currentTarget = this.entity.func_70638_az();
        if (currentTarget != null && currentTarget.func_70089_S()) {
            GoalUtil.lookAtEntity(this.entity, currentTarget);
        }
    }

    @Override
    public void stopWrapper() {
        this.target = null;
    }
}
