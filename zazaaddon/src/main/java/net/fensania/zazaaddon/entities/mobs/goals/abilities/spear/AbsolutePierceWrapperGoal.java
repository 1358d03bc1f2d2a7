package net.fensania.zazaaddon.entities.mobs.goals.abilities.spear;

import net.MrMagicalCart.cartaddon.abilities.spear.AbsolutePierceAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Absolute Pierce (AbsolutePierceAbility) whenever the mob has a live target within 8 blocks. There is no other
 * precondition.
 */
public class AbsolutePierceWrapperGoal extends TargetInRangeWrapperGoal<AbsolutePierceAbility> {

    public AbsolutePierceWrapperGoal(MobEntity entity) {
        super(entity, AbsolutePierceAbility.INSTANCE, 8.0D);
    }
}
