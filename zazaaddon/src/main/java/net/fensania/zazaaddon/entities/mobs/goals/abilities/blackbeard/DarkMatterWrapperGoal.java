package net.fensania.zazaaddon.entities.mobs.goals.abilities.blackbeard;

import net.fensania.zazaaddon.abilities.armor.BlackbeardDarkMatterPullAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses the Dark Matter pull (BlackbeardDarkMatterPullAbility) whenever the mob has a live target within 16 blocks. There is no other
 * precondition.
 */
public class DarkMatterWrapperGoal extends TargetInRangeWrapperGoal<BlackbeardDarkMatterPullAbility> {

    public DarkMatterWrapperGoal(MobEntity entity) {
        super(entity, BlackbeardDarkMatterPullAbility.INSTANCE, 16.0D);
    }
}
