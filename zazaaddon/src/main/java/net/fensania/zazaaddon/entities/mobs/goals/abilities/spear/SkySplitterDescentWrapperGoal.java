package net.fensania.zazaaddon.entities.mobs.goals.abilities.spear;

import net.MrMagicalCart.cartaddon.abilities.spear.SkySplitterDescentAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Sky Splitter Descent (SkySplitterDescentAbility) whenever the mob has a live target within 12 blocks. There is no other
 * precondition.
 */
public class SkySplitterDescentWrapperGoal extends TargetInRangeWrapperGoal<SkySplitterDescentAbility> {

    public SkySplitterDescentWrapperGoal(MobEntity entity) {
        super(entity, SkySplitterDescentAbility.INSTANCE, 12.0D);
    }
}
