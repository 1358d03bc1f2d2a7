package net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido;

import net.MrMagicalCart.cartaddon.abilities.uouo.BoloBreathAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Bolo Breath (BoloBreathAbility) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class BoloBreathWrapperGoal extends TargetInRangeWrapperGoal<BoloBreathAbility> {

    public BoloBreathWrapperGoal(MobEntity entity) {
        super(entity, BoloBreathAbility.INSTANCE, 24.0D);
    }
}
