package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.abilities.misc.Mura;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Mura (Mura) whenever the mob has a live target within 16 blocks. There is no other
 * precondition.
 */
public class MuraWrapperGoal extends TargetInRangeWrapperGoal<Mura> {

    public MuraWrapperGoal(MobEntity entity) {
        super(entity, Mura.INSTANCE, 16.0D);
    }
}
