package net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gomu.DawnWhipAbility;

/**
 * Uses Dawn Whip (DawnWhipAbility) whenever the mob has a live target within 8 blocks. There is no other
 * precondition.
 */
public class DawnWhipWrapperGoal extends TargetInRangeWrapperGoal<DawnWhipAbility> {

    public DawnWhipWrapperGoal(MobEntity entity) {
        super(entity, DawnWhipAbility.INSTANCE, 8.0D);
    }
}
