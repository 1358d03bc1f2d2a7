package net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.yami.BlackWorldAbility;

/**
 * Uses Black World (BlackWorldAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class BlackWorldWrapperGoal extends TargetInRangeWrapperGoal<BlackWorldAbility> {

    public BlackWorldWrapperGoal(MobEntity entity) {
        super(entity, BlackWorldAbility.INSTANCE, 20.0D);
    }
}
