package net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.yami.KurouzuAbility;

/**
 * Uses Kurouzu (KurouzuAbility) whenever the mob has a live target within 16 blocks. There is no other
 * precondition.
 */
public class KurouzuWrapperGoal extends TargetInRangeWrapperGoal<KurouzuAbility> {

    public KurouzuWrapperGoal(MobEntity entity) {
        super(entity, KurouzuAbility.INSTANCE, 16.0D);
    }
}
