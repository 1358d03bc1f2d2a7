package net.fensania.zazaaddon.entities.mobs.goals.abilities.spear;

import net.MrMagicalCart.cartaddon.abilities.spear.SpinStanceAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Spin Stance (SpinStanceAbility) whenever the mob has a live target within 6 blocks. There is no other
 * precondition.
 */
public class SpinStanceWrapperGoal extends TargetInRangeWrapperGoal<SpinStanceAbility> {

    public SpinStanceWrapperGoal(MobEntity entity) {
        super(entity, SpinStanceAbility.INSTANCE, 6.0D);
    }
}
