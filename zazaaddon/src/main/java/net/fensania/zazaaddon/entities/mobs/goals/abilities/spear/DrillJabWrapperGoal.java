package net.fensania.zazaaddon.entities.mobs.goals.abilities.spear;

import net.MrMagicalCart.cartaddon.abilities.spear.DrillJabAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Drill Jab (DrillJabAbility) whenever the mob has a live target within 6 blocks. There is no other
 * precondition.
 */
public class DrillJabWrapperGoal extends TargetInRangeWrapperGoal<DrillJabAbility> {

    public DrillJabWrapperGoal(MobEntity entity) {
        super(entity, DrillJabAbility.INSTANCE, 6.0D);
    }
}
