package net.fensania.zazaaddon.abilities.gura.safe;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;

/**
 * The safe quakes struck around the user: every enemy within the range takes the damage and is pushed away from the
 * user (at unit length times KNOCKBACK) and lifted, then the cooldown starts. Each quake gives its own numbers.
 */
public abstract class SafeQuakeAbility extends Ability {
	private static final double KNOCKBACK = 1.5D;
	private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();

	/** A quake's core: its description, then its cooldown, damage and area tooltips; a shockwave, imbuing haki. */
	protected static <A extends SafeQuakeAbility> AbilityCore<A> core(String name, ITextComponent[] description, ResourceLocation icon,
			float range, float damage, float cooldown, AbilityCore.IFactory<A> factory) {
		return new AbilityCore.Builder<A>(name, AbilityCategory.DEVIL_FRUITS, factory)
				.addDescriptionLine(description)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(cooldown), DealDamageComponent.getTooltip(damage),
						RangeComponent.getTooltip(range, RangeComponent.RangeType.AOE))
				.setSourceElement(SourceElement.SHOCKWAVE).setSourceHakiNature(SourceHakiNature.IMBUING)
				.setIcon(icon)
				.build();
	}

	private final float range;
	private final float damage;
	private final double lift;
	private final float cooldown;
	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	protected SafeQuakeAbility(AbilityCore<? extends SafeQuakeAbility> core, ResourceLocation icon, float range, float damage, double lift, float cooldown) {
		super(core);
		this.range = range;
		this.damage = damage;
		this.lift = lift;
		this.cooldown = cooldown;
		isNew = true;
		setDisplayIcon(icon);
		this.addComponents(new AbilityComponent[]{this.rangeComponent, this.dealDamageComponent});
		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent) ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.9F);
		if (!entity.field_70170_p.field_72995_K) {
			PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_(), 0.0, 0.0, 0.0);
			List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, this.range);
			for (LivingEntity target : targets) {
				if (!ModEntityPredicates.getEnemyFactions(entity).test(target) || !this.dealDamageComponent.hurtTarget(entity, target, this.damage)) {
					continue;
				}
				// Pushed straight away from the user, at unit length times KNOCKBACK, and lifted by the lift.
				Vector3d away = target.func_213303_ch().func_178788_d(entity.func_213303_ch()).func_72432_b().func_186678_a(KNOCKBACK);
				AbilityHelper.setDeltaMovement(target, away.field_72450_a, this.lift, away.field_72449_c);
			}
		}
		this.cooldownComponent.startCooldown(entity, this.cooldown);
	}
}
