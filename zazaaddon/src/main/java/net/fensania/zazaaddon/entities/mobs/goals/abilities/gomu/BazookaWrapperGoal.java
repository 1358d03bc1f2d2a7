package net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gomu.BazookaAbility;

/**
 * Uses Bazooka (BazookaAbility) whenever the mob has a live target within 6 blocks. There is no other
 * precondition.
 */
public class BazookaWrapperGoal extends TargetInRangeWrapperGoal<BazookaAbility> {

    public BazookaWrapperGoal(MobEntity entity) {
        super(entity, BazookaAbility.INSTANCE, 6.0D);
    }
}
