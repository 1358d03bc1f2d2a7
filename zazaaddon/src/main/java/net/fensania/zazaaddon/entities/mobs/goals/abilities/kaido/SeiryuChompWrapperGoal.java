package net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido;

import net.MrMagicalCart.cartaddon.abilities.uouo.SeiryuChompAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Seiryu Chomp (SeiryuChompAbility) whenever the mob has a live target within 8 blocks. There is no other
 * precondition.
 */
public class SeiryuChompWrapperGoal extends TargetInRangeWrapperGoal<SeiryuChompAbility> {

    public SeiryuChompWrapperGoal(MobEntity entity) {
        super(entity, SeiryuChompAbility.INSTANCE, 8.0D);
    }
}
