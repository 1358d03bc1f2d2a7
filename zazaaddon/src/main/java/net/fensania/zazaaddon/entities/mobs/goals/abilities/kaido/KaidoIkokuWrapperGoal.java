package net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido;

import net.fensania.zazaaddon.abilities.KaidoIkokuAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Kaido's Ikoku (KaidoIkokuAbility) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class KaidoIkokuWrapperGoal extends TargetInRangeWrapperGoal<KaidoIkokuAbility> {

    public KaidoIkokuWrapperGoal(MobEntity entity) {
        super(entity, KaidoIkokuAbility.INSTANCE, 24.0D);
    }
}
