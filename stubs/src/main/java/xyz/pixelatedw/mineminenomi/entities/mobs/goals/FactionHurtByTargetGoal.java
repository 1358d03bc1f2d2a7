// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.goals;

import java.util.function.Predicate;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;

/** Strikes back at whoever hurt the mob, when that attacker passes the faction predicate. */
public class FactionHurtByTargetGoal extends HurtByTargetGoal {
    private final Predicate<Entity> predicate;

    public FactionHurtByTargetGoal(CreatureEntity creature, Predicate<Entity> predicate, Class<?>... ignored) {
        super(creature, ignored);
        this.predicate = predicate;
    }

    @Override
    protected boolean isRevengeTarget(LivingEntity attacker) {
        return (this.predicate == null || this.predicate.test(attacker)) && super.isRevengeTarget(attacker);
    }
}
