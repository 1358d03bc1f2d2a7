package net.fensania.zazaaddon.entities.mobs.goals.abilities.giant;

import net.fensania.zazaaddon.abilities.giantrace.GiantPunch;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Giant Punch (GiantPunch) whenever the mob has a live target within 8 blocks. There is no other
 * precondition.
 */
public class GiantPunchWrapperGoal extends TargetInRangeWrapperGoal<GiantPunch> {

    public GiantPunchWrapperGoal(MobEntity entity) {
        super(entity, GiantPunch.INSTANCE, 8.0D);
    }
}
