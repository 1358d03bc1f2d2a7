package net.fensania.zazaaddon.entities.mobs.goals.abilities.ito;

import net.fensania.zazaaddon.abilities.armor.DoffyParasiteStringsAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses the Parasite strings (DoffyParasiteStringsAbility) whenever the mob has a live target within 16 blocks. There is no other
 * precondition.
 */
public class ParasiteWrapperGoal extends TargetInRangeWrapperGoal<DoffyParasiteStringsAbility> {

    public ParasiteWrapperGoal(MobEntity entity) {
        super(entity, DoffyParasiteStringsAbility.INSTANCE, 16.0D);
    }
}
