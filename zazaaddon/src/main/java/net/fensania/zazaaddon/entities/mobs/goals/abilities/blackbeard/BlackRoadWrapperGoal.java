package net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.yami.BlackRoadAbility;

/**
 * Uses Black Road (BlackRoadAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class BlackRoadWrapperGoal extends TargetInRangeWrapperGoal<BlackRoadAbility> {

    public BlackRoadWrapperGoal(MobEntity entity) {
        super(entity, BlackRoadAbility.INSTANCE, 20.0D);
    }
}
