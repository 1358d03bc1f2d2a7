package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.abilities.gura.safe.SafeTenchiMeidoAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses the safe Tenchi Meido (SafeTenchiMeidoAbility) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class SafeTenchiMeidoWrapperGoal extends TargetInRangeWrapperGoal<SafeTenchiMeidoAbility> {

    public SafeTenchiMeidoWrapperGoal(MobEntity entity) {
        super(entity, SafeTenchiMeidoAbility.INSTANCE, 24.0D);
    }
}
