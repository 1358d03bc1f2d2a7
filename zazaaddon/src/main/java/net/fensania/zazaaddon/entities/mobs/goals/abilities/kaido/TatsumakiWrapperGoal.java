package net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido;

import net.MrMagicalCart.cartaddon.abilities.uouo.TatsumakiAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Tatsumaki (TatsumakiAbility) whenever the mob has a live target within 12 blocks. There is no other
 * precondition.
 */
public class TatsumakiWrapperGoal extends TargetInRangeWrapperGoal<TatsumakiAbility> {

    public TatsumakiWrapperGoal(MobEntity entity) {
        super(entity, TatsumakiAbility.INSTANCE, 12.0D);
    }
}
