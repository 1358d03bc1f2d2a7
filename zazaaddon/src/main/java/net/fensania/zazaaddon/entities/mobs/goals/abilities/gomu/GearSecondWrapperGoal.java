package net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GearSecondAbility;

/**
 * Uses Gear Second (GearSecondAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class GearSecondWrapperGoal extends TargetInRangeWrapperGoal<GearSecondAbility> {

    public GearSecondWrapperGoal(MobEntity entity) {
        super(entity, GearSecondAbility.INSTANCE, 20.0D);
    }
}
