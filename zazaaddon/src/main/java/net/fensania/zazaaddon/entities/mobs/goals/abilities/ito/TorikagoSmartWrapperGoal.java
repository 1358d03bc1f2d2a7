package net.fensania.zazaaddon.entities.mobs.goals.abilities.ito;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.ito.TorikagoAbility;

/**
 * Uses Torikago (TorikagoAbility) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class TorikagoSmartWrapperGoal extends TargetInRangeWrapperGoal<TorikagoAbility> {

    public TorikagoSmartWrapperGoal(MobEntity entity) {
        super(entity, TorikagoAbility.INSTANCE, 24.0D);
    }
}
