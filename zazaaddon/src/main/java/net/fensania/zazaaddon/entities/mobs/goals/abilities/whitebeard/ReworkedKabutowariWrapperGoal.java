package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.abilities.gura.safe.SafeKabutowariAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses the safe Kabutowari (SafeKabutowariAbility) whenever the mob has a live target within 6 blocks. There is no other
 * precondition.
 */
public class ReworkedKabutowariWrapperGoal extends TargetInRangeWrapperGoal<SafeKabutowariAbility> {

    public ReworkedKabutowariWrapperGoal(MobEntity entity) {
        super(entity, SafeKabutowariAbility.INSTANCE, 6.0D);
    }
}
