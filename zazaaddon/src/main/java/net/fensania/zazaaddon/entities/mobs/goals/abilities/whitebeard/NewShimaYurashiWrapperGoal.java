package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.abilities.gura.safe.SafeShimaYurashiAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses the safe Shima Yurashi (SafeShimaYurashiAbility) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class NewShimaYurashiWrapperGoal extends TargetInRangeWrapperGoal<SafeShimaYurashiAbility> {

    public NewShimaYurashiWrapperGoal(MobEntity entity) {
        super(entity, SafeShimaYurashiAbility.INSTANCE, 24.0D);
    }
}
