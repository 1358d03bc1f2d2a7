package net.fensania.zazaaddon.entities.mobs.goals.abilities.giant;

import net.fensania.zazaaddon.abilities.giantrace.IkokuSovereignty;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Ikoku Sovereignty (IkokuSovereignty) whenever the mob has a live target within 24 blocks. There is no other
 * precondition.
 */
public class IkokuSovereigntyWrapperGoal extends TargetInRangeWrapperGoal<IkokuSovereignty> {

    public IkokuSovereigntyWrapperGoal(MobEntity entity) {
        super(entity, IkokuSovereignty.INSTANCE, 24.0D);
    }
}
