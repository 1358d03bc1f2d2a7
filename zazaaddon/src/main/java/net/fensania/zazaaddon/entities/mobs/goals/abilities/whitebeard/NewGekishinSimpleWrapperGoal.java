package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.abilities.gura.safe.SafeGekishinAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses the safe Gekishin (SafeGekishinAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class NewGekishinSimpleWrapperGoal extends TargetInRangeWrapperGoal<SafeGekishinAbility> {

    public NewGekishinSimpleWrapperGoal(MobEntity entity) {
        super(entity, SafeGekishinAbility.INSTANCE, 20.0D);
    }
}
