package net.fensania.zazaaddon.entities.mobs.goals.abilities.spear;

import net.MrMagicalCart.cartaddon.abilities.spear.RapidRushAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Rapid Rush (RapidRushAbility) whenever the mob has a live target within 12 blocks. There is no other
 * precondition.
 */
public class RapidRushWrapperGoal extends TargetInRangeWrapperGoal<RapidRushAbility> {

    public RapidRushWrapperGoal(MobEntity entity) {
        super(entity, RapidRushAbility.INSTANCE, 12.0D);
    }
}
