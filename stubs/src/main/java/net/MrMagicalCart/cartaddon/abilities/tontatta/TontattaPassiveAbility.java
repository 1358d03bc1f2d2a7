// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.abilities.tontatta;

import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartAttributes;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;

/** The cart addon's Tontatta passive: its owner is small (a size modifier on the MINI attribute). */
public class TontattaPassiveAbility extends PassiveStatBonusAbility {
    public static final AbilityCore<TontattaPassiveAbility> INSTANCE = new AbilityCore.Builder<>("Tontatta Passive", AbilityCategory.RACIAL, AbilityType.PASSIVE, TontattaPassiveAbility::new).build();
    private static final AttributeModifier SIZE_BONUS = new AttributeModifier(UUID.fromString("3c1f0b9a-6d2e-4f7a-8b5c-2e9d7a1f4c60"), "Tontatta Size Bonus", -0.5D, AttributeModifier.Operation.ADDITION);

    public TontattaPassiveAbility(AbilityCore<TontattaPassiveAbility> core) {
        super(core);
        this.pushStaticAttribute(CartAttributes.MINI, SIZE_BONUS);
    }

    @Override
    public Predicate<LivingEntity> getCheck() {
        return entity -> true;
    }
}
