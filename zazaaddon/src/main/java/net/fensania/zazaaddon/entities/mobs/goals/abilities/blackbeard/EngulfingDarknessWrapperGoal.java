package net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard;

import net.fensania.zazaaddon.abilities.yami.YamiEngulfingDarkness;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Engulfing Darkness (YamiEngulfingDarkness) whenever the mob has a live target within 12 blocks. There is no other
 * precondition.
 */
public class EngulfingDarknessWrapperGoal extends TargetInRangeWrapperGoal<YamiEngulfingDarkness> {

    public EngulfingDarknessWrapperGoal(MobEntity entity) {
        super(entity, YamiEngulfingDarkness.INSTANCE, 12.0D);
    }
}
