package net.fensania.zazaaddon.entities.mobs.goals.abilities.spear;

import net.MrMagicalCart.cartaddon.abilities.spear.VaultAbility;
import net.fensania.zazaaddon.entities.mobs.goals.abilities.TargetInRangeWrapperGoal;
import net.minecraft.entity.MobEntity;

/**
 * Uses Vault (VaultAbility) whenever the mob has a live target within 10 blocks. There is no other
 * precondition.
 */
public class VaultWrapperGoal extends TargetInRangeWrapperGoal<VaultAbility> {

    public VaultWrapperGoal(MobEntity entity) {
        super(entity, VaultAbility.INSTANCE, 10.0D);
    }
}
