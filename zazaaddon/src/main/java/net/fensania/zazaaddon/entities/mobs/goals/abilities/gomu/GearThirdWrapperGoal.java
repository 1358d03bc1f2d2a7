package net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GearThirdAbility;

/**
 * Uses Gear Third (GearThirdAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class GearThirdWrapperGoal extends TargetInRangeWrapperGoal<GearThirdAbility> {

    public GearThirdWrapperGoal(MobEntity entity) {
        super(entity, GearThirdAbility.INSTANCE, 20.0D);
    }
}
