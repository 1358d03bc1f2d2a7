package net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido;

import net.MrMagicalCart.cartaddon.abilities.uouo.SeiryuHeavyPointAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Seiryu Heavy Point (SeiryuHeavyPointAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class SeiryuHeavyPointWrapperGoal extends TargetInRangeWrapperGoal<SeiryuHeavyPointAbility> {

    public SeiryuHeavyPointWrapperGoal(MobEntity entity) {
        super(entity, SeiryuHeavyPointAbility.INSTANCE, 20.0D);
    }
}
