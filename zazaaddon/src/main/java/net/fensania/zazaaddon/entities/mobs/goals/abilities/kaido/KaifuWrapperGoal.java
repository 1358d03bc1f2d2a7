package net.fensania.zazaaddon.entities.mobs.goals.abilities.kaido;

import net.MrMagicalCart.cartaddon.abilities.uouo.KaifuAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Kaifu (KaifuAbility) whenever the mob has a live target within 20 blocks. There is no other
 * precondition.
 */
public class KaifuWrapperGoal extends TargetInRangeWrapperGoal<KaifuAbility> {

    public KaifuWrapperGoal(MobEntity entity) {
        super(entity, KaifuAbility.INSTANCE, 20.0D);
    }
}
