package net.fensania.zazaaddon.entities.mobs.goals.abilities.giant;

import net.fensania.zazaaddon.abilities.giantrace.GiantLeaping;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Giant Leaping (GiantLeaping) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class GiantLeapingWrapperGoal extends TargetInRangeWrapperGoal<GiantLeaping> {

    public GiantLeapingWrapperGoal(MobEntity entity) {
        super(entity, GiantLeaping.INSTANCE, 24.0D);
    }
}
