package net.fensania.zazaaddon.entities.mobs.goals.abilities.whitebeard;

import net.fensania.zazaaddon.abilities.gura.safe.SafeWhitebeardUltimateAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Whitebeard's safe ultimate (SafeWhitebeardUltimateAbility) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class SafeWhitebeardUltimateWrapperGoal extends TargetInRangeWrapperGoal<SafeWhitebeardUltimateAbility> {

    public SafeWhitebeardUltimateWrapperGoal(MobEntity entity) {
        super(entity, SafeWhitebeardUltimateAbility.INSTANCE, 24.0D);
    }
}
