// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/** Hurts a target with the ability's damage source (or a given one). */
public class DealDamageComponent extends AbilityComponent<IAbility> {

    public DealDamageComponent(IAbility ability) {
        super(ability);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float damage) {
        return (entity, ability) -> new StringTextComponent("Damage: " + damage);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max) {
        return (entity, ability) -> new StringTextComponent("Damage: " + min + " - " + max);
    }

    public AbilityDamageSource getDamageSource(LivingEntity entity) {
        return ModDamageSource.causeAbilityDamage(entity, this.getAbility());
    }

    public boolean hurtTarget(LivingEntity entity, LivingEntity target, float damage) {
        return this.hurtTarget(entity, target, damage, this.getDamageSource(entity));
    }

    /** True when the target took the damage. */
    public boolean hurtTarget(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        if (target == null) {
            return false;
        }
        return target.func_70097_a(source, damage);
    }
}
