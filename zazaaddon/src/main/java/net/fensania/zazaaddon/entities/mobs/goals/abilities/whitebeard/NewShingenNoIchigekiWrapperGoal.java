package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.abilities.gura.safe.SafeShingenNoIchigekiAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses the safe Shingen no Ichigeki (SafeShingenNoIchigekiAbility) whenever the mob has a live target within 8 blocks. There is no other
 * precondition.
 */
public class NewShingenNoIchigekiWrapperGoal extends TargetInRangeWrapperGoal<SafeShingenNoIchigekiAbility> {

    public NewShingenNoIchigekiWrapperGoal(MobEntity entity) {
        super(entity, SafeShingenNoIchigekiAbility.INSTANCE, 8.0D);
    }
}
