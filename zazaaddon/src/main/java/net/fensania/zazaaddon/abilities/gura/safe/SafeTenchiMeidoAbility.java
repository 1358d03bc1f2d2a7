package net.fensania.zazaaddon.abilities.gura.safe;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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
 * The user grabs the air and tilts the world: every enemy within RANGE takes DAMAGE and is flung up
 * high and away from the user, then the cooldown starts.
 */
public class SafeTenchiMeidoAbility extends Ability {
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "tenchi_meido_safe",
		new Pair[]{ImmutablePair.of("Grabs the air and tilts the world around the user, with reduced intensity for better performance.", null)});
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/tenchi_meido_safe.png");
	private static final float RANGE = 12f;
	private static final float DAMAGE = 16f;
	private static final double KNOCKBACK = 1.5D;
	private static final double LIFT = 1.6D;
	private static final float COOLDOWN = 600f;
	private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();

	public static final AbilityCore<SafeTenchiMeidoAbility> INSTANCE = new AbilityCore.Builder<SafeTenchiMeidoAbility>("Tenchi Meido (Safe)", AbilityCategory.DEVIL_FRUITS, SafeTenchiMeidoAbility::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(DAMAGE),
					RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
			.setSourceElement(SourceElement.SHOCKWAVE).setSourceHakiNature(SourceHakiNature.IMBUING)
			.setIcon(ICON)
			.build();

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public SafeTenchiMeidoAbility(AbilityCore<SafeTenchiMeidoAbility> core) {
		super(core);
		isNew = true;
		setDisplayIcon(ICON);
		this.addComponents(new AbilityComponent[]{this.rangeComponent, this.dealDamageComponent});
		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent) ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.9F);
		if (!entity.field_70170_p.field_72995_K) {
			PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_(), 0.0, 0.0, 0.0);
			List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, RANGE);
			for (LivingEntity target : targets) {
				if (!ModEntityPredicates.getEnemyFactions(entity).test(target) || !this.dealDamageComponent.hurtTarget(entity, target, DAMAGE)) {
					continue;
				}
				// Pushed straight away from the user, at unit length times KNOCKBACK, and lifted by LIFT.
				Vector3d away = target.func_213303_ch().func_178788_d(entity.func_213303_ch()).func_72432_b().func_186678_a(KNOCKBACK);
				AbilityHelper.setDeltaMovement(target, away.field_72450_a, LIFT, away.field_72449_c);
			}
		}
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
