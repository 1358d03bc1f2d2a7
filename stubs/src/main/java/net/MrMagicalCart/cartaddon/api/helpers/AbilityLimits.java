// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.api.helpers;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** The cart addon's can-use limits. */
public class AbilityLimits {

    /** Only a user who has eaten no devil fruit may use the ability. */
    public static AbilityUseResult fruitless(LivingEntity entity, IAbility ability) {
        if (DevilFruitCapability.get(entity).hasAnyDevilFruit()) {
            return AbilityUseResult.fail(new StringTextComponent(ability.getDisplayName().getString() + " can only be used by those without a devil fruit"));
        }
        return AbilityUseResult.success();
    }
}
