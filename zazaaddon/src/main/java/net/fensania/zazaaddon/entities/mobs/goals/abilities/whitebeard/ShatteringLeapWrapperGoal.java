package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gura.ShatteringLeapAbility;

/**
 * Uses Shattering Leap (ShatteringLeapAbility) whenever the mob has a live target within 16 blocks. There is no other
 * precondition.
 */
public class ShatteringLeapWrapperGoal extends TargetInRangeWrapperGoal<ShatteringLeapAbility> {

    public ShatteringLeapWrapperGoal(MobEntity entity) {
        super(entity, ShatteringLeapAbility.INSTANCE, 16.0D);
    }
}
