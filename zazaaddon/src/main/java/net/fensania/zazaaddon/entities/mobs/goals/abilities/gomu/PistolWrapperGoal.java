package net.fensania.zazaaddon.entities.mobs.goals.abilities.gomu;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.gomu.PistolAbility;

/**
 * Uses Pistol (PistolAbility) whenever the mob has a live target within 16 blocks. There is no other
 * precondition.
 */
public class PistolWrapperGoal extends TargetInRangeWrapperGoal<PistolAbility> {

    public PistolWrapperGoal(MobEntity entity) {
        super(entity, PistolAbility.INSTANCE, 16.0D);
    }
}
