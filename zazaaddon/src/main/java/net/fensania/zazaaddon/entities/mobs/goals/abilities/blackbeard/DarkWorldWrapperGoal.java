package net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard;

import net.fensania.zazaaddon.abilities.yami.DarkWorldAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Dark World (DarkWorldAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class DarkWorldWrapperGoal extends TargetInRangeWrapperGoal<DarkWorldAbility> {

    public DarkWorldWrapperGoal(MobEntity entity) {
        super(entity, DarkWorldAbility.INSTANCE, 20.0D);
    }
}
