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
 * A quake struck at close range: every enemy within RANGE takes DAMAGE and is pushed away from the
 * user, then the cooldown starts.
 */
public class SafeKabutowariAbility extends Ability {
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "kabutowari_safe",
		new Pair[]{ImmutablePair.of("A quake-charged elbow that shakes everything close around the user, with reduced intensity for better performance.", null)});
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/kabutowari_safe.png");
	private static final float RANGE = 5f;
	private static final float DAMAGE = 20f;
	private static final double KNOCKBACK = 1.5D;
	private static final double LIFT = 0.4D;
	private static final float COOLDOWN = 300f;
	private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();

	public static final AbilityCore<SafeKabutowariAbility> INSTANCE = new AbilityCore.Builder<SafeKabutowariAbility>("Kabutowari (Safe)", AbilityCategory.DEVIL_FRUITS, SafeKabutowariAbility::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(DAMAGE),
					RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
			.setSourceElement(SourceElement.SHOCKWAVE).setSourceHakiNature(SourceHakiNature.IMBUING)
			.setIcon(ICON)
			.build();

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public SafeKabutowariAbility(AbilityCore<SafeKabutowariAbility> core) {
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
