// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/** A passive that makes its owner take no damage from one kind of source. */
public class SourceImmunityAbility extends PassiveAbility2 {
    /** Fire and burning. */
    public static final Predicate<DamageSource> FIRE_IMMUNITY = source -> source.func_76347_k()
            || (source instanceof ModDamageSource && ((ModDamageSource) source).getSourceElement() == SourceElement.FIRE);
    /** Lightning bolts and lightning-element abilities. */
    public static final Predicate<DamageSource> LIGHTNING_IMMUNITY = source -> source == DamageSource.field_180137_b
            || (source instanceof ModDamageSource && ((ModDamageSource) source).getSourceElement() == SourceElement.LIGHTNING);

    private final Predicate<DamageSource> immunity;

    public SourceImmunityAbility(AbilityCore<?> core, Predicate<DamageSource> immunity) {
        super(core);
        this.immunity = immunity;
        this.addComponents(new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK));
    }

    public boolean isImmune(DamageSource source) {
        return this.immunity.test(source);
    }

    private float onDamageTaken(LivingEntity entity, xyz.pixelatedw.mineminenomi.api.abilities.IAbility ability, DamageSource source, float damage) {
        return this.isImmune(source) ? 0 : damage;
    }
}
