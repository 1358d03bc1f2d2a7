package net.fensania.zazaaddon.entities.mobs.goals.abilities.ito;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.ito.BlackKnightAbility;

/**
 * Uses Black Knight (BlackKnightAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class BlackKnightWrapperGoal extends TargetInRangeWrapperGoal<BlackKnightAbility> {

    public BlackKnightWrapperGoal(MobEntity entity) {
        super(entity, BlackKnightAbility.INSTANCE, 20.0D);
    }
}
