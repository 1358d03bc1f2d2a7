package net.fensania.zazaaddon.entities.mobs.goals.abilities.shanks;

import net.fensania.zazaaddon.abilities.misc.Gryphon;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Gryphon (Gryphon) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class GryphonAbility extends TargetInRangeWrapperGoal<Gryphon> {

    public GryphonAbility(MobEntity entity) {
        super(entity, Gryphon.INSTANCE, 20.0D);
    }
}
