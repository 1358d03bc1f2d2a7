package net.fensania.zazaaddon.entities.mobs.goals.abilities.ito;

import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

import xyz.pixelatedw.mineminenomi.abilities.ito.KumoNoSugakiAbility;

/**
 * Uses Kumo no Sugaki (KumoNoSugakiAbility) whenever the mob has a live target within 12 blocks. There is no other
 * precondition.
 */
public class KumoNoSugakiWrapperGoal extends TargetInRangeWrapperGoal<KumoNoSugakiAbility> {

    public KumoNoSugakiWrapperGoal(MobEntity entity) {
        super(entity, KumoNoSugakiAbility.INSTANCE, 12.0D);
    }
}
