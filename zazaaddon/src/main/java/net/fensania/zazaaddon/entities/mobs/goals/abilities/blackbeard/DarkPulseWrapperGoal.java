package net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard;

import net.fensania.zazaaddon.abilities.yami.DarkPulse;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Dark Pulse (DarkPulse) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class DarkPulseWrapperGoal extends TargetInRangeWrapperGoal<DarkPulse> {

    public DarkPulseWrapperGoal(MobEntity entity) {
        super(entity, DarkPulse.INSTANCE, 20.0D);
    }
}
