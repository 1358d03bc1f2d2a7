package net.fensania.zazaaddon.entities.mobs.goals.abilities.shanks;

import net.fensania.zazaaddon.abilities.NewDivineDepartureAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Divine Departure (NewDivineDepartureAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class DivineDeparture extends TargetInRangeWrapperGoal<NewDivineDepartureAbility> {

    public DivineDeparture(MobEntity entity) {
        super(entity, NewDivineDepartureAbility.INSTANCE, 20.0D);
    }
}
