// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.abilities.spear;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The cart addon's "Absolute Pierce" ability, which the mod's bosses use through their goals. Its effect is
 * the cart addon's own and is not carried here: using it only starts its cooldown (100 ticks).
 */
public class AbsolutePierceAbility extends Ability {
    public static final AbilityCore<AbsolutePierceAbility> INSTANCE = new AbilityCore.Builder<>("Absolute Pierce", AbilityCategory.STYLE, AbsolutePierceAbility::new).build();

    public AbsolutePierceAbility(AbilityCore<AbsolutePierceAbility> core) {
        super(core);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, 100.0F);
    }
}
