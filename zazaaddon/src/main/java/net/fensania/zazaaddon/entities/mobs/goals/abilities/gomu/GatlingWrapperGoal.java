package net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GatlingAbility;

/**
 * Uses Gatling (GatlingAbility) whenever the mob has a live target within 8 blocks. There is no other
 * precondition.
 */
public class GatlingWrapperGoal extends TargetInRangeWrapperGoal<GatlingAbility> {

    public GatlingWrapperGoal(MobEntity entity) {
        super(entity, GatlingAbility.INSTANCE, 8.0D);
    }
}
