/*
 * Grabs an entity and slams it, using continuity, grab, charge, damage and animation components. A
 * use when idle and not charging tries to grab the nearest entity and pull it; if that fails, a
 * 100-tick cooldown starts instead. While continuity is active and nothing is held, a hit can grab
 * the struck target. When the pull ends, continuity stops, and if the grab still holds, a charge
 * begins that pins the target in front of the user. The charge end deals damage, sets off an
 * explosion at the target, releases it and starts the full cooldown. A use during continuity
 * releases the target and ends it.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GrabEntityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class GiantGrab extends Ability {

	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon",
			"textures/abilities/giantalts/giantgrab.png");

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
			"giant grab",
			ImmutablePair.of("A massive giant grab that slams enemies with overwhelming force.", null));
	/**
	 * Applied as the continuity threshold once pulling starts.
	 */
	private static final float PULL_TIME = 260;
	private static final float CHARGE_TIME = 40;
	private static final float COOLDOWN = 280;
	private static final float DAMAGE = 85;

	public static final AbilityCore<GiantGrab> INSTANCE = new AbilityCore.Builder("Giant Grab",
			AbilityCategory.RACIAL, GiantGrab::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					ChargeComponent.getTooltip(CHARGE_TIME),
					DealDamageComponent.getTooltip(DAMAGE))
			.setSourceHakiNature(SourceHakiNature.HARDENING)
			.setSourceType(SourceType.FIST)
			.setUnlockCheck(GiantGrab::canUnlock)
			.setIcon(ICON)
			.build();

	private final ContinuousComponent continuousComponent;
	private final DealDamageComponent dealDamageComponent;
	private final ChargeComponent chargeComponent;
	private final AnimationComponent animationComponent;
	private final GrabEntityComponent grabComponent;
	private final HitTriggerComponent hitTriggerComponent;
	private final PoolComponent poolComponent;

	public GiantGrab(AbilityCore<GiantGrab> core) {
		super(core);

		this.continuousComponent = new ContinuousComponent(this, true)
				.addEndEvent(this::onContinuityEnd);
		this.dealDamageComponent = new DealDamageComponent(this);
		this.chargeComponent = new ChargeComponent(this)
				.addStartEvent(this::onChargeStart)
				.addTickEvent(this::onChargeTick)
				.addEndEvent(this::onChargeEnd);
		this.animationComponent = new AnimationComponent(this);
		this.grabComponent = new GrabEntityComponent(this, true, false, true, 3.0F)
				.addPullStartEvent(this::onPullStart)
				.addPullEndEvent(this::onPullEnd);
		this.hitTriggerComponent = new HitTriggerComponent(this)
				.addOnHitEvent(this::onHitEvent);
		this.poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY, new AbilityPool2[0]);

		this.isNew = true;
		this.setDisplayIcon(ICON);

		this.addComponents(
				this.continuousComponent,
				this.dealDamageComponent,
				this.chargeComponent,
				this.animationComponent,
				this.grabComponent,
				this.hitTriggerComponent,
				this.poolComponent);

		this.addCanUseCheck(AbilityHelper::canUseBrawlerAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Uses are ignored while charging, so pressing again cannot cut short the hold-and-slam.
		if (chargeComponent.isCharging()) {
			return;
		}

		// Stopping continuity here runs onContinuityEnd, which applies the full cooldown unless
		// the grab can still continue.
		if (continuousComponent.isContinuous()) {
			grabComponent.release(entity);
			continuousComponent.stopContinuity(entity);
			return;
		}

		if (grabComponent.getState() == GrabEntityComponent.GrabState.IDLE) {
			// On success this returns with no cooldown; the cooldown comes later from the charge
			// end or the continuity end.
			if (grabComponent.grabNearest(entity, 17.5F, 8.0F, false)) {
				grabComponent.triggerPulling(entity);
				return;
			}
		}

		// 5 * 20 = 100 ticks, reached when the grab component is not idle or no entity was
		// grabbed.
		this.cooldownComponent.startCooldown(entity, 5 * 20);
	}

	private boolean onHitEvent(LivingEntity entity, LivingEntity target, ModDamageSource source, IAbility ability) {
		// The hit only grabs while continuity is active and nothing is held yet; in that case it
		// returns false and gives the target a one-tick anti-knockback effect, and every other hit
		// returns true.
		if (continuousComponent.isContinuous() && !grabComponent.hasGrabbedEntity()) {
			if (grabComponent.grabManually(entity, target)) {
				grabComponent.startPulling(entity);
			}

			target.func_195064_c(new EffectInstance((Effect) ModEffects.ANTI_KNOCKBACK.get(), 1));
			return false;
		}
		return true;
	}

	public void onPullStart(LivingEntity entity, IAbility ability) {
		continuousComponent.setThresholdTime(entity, PULL_TIME);
	}

	public void onPullEnd(LivingEntity entity, IAbility ability) {
		// Continuity is stopped before charging starts. Its end callback checks canContinueGrab,
		// so a grab that still holds skips the cooldown there, and the charge end applies it
		// instead.
		continuousComponent.stopContinuity(entity);

		if (grabComponent.canContinueGrab(entity)) {
			chargeComponent.startCharging(entity, CHARGE_TIME);
		}
	}

	private void onContinuityEnd(LivingEntity entity, IAbility ability) {
		if (!entity.field_70170_p.field_72995_K) {
			// A target in the GRABBED state is kept so the charge can use it; any other state is
			// released.
			if (grabComponent.getState() != GrabEntityComponent.GrabState.GRABBED) {
				grabComponent.release(entity);
			}

			if (!grabComponent.canContinueGrab(entity)) {
				cooldownComponent.startCooldown(entity, COOLDOWN);
			}
		}
	}

	private void onChargeStart(LivingEntity entity, IAbility ability) {
		animationComponent.start(entity, ModAnimations.POINT_ARMS);
	}

	public void onChargeTick(LivingEntity entity, IAbility ability) {
		// All hold logic runs on the server only.
		if (entity.field_70170_p.field_72995_K)
			return;

		// Each tick rechecks the base use conditions and the grab; if either fails, charging stops
		// early.
		if (!super.canUse(entity).isFail() && grabComponent.canContinueGrab(entity)) {
			LivingEntity target = grabComponent.getGrabbedEntity();

			// Both effects last 2 ticks and are renewed each tick, so they drop off shortly after
			// the charge ends.
			entity.func_195064_c(new EffectInstance((Effect) ModEffects.MOVEMENT_BLOCKED.get(), 2, 1));
			target.func_195064_c(new EffectInstance((Effect) ModEffects.GRABBED.get(), 2, 3));

			float distance = 3.5F;
			// The target is held 3.5 blocks along the look direction at 65% of the user's height.
			// Only X and Z of the normalized look are used, so pitch shortens the reach: looking
			// 45 degrees up gives x about 0.707 and a horizontal distance of about 2.47 blocks.
			float heightOffset = entity.func_213302_cg() * 0.65F;

			Vector3d look = entity.func_70040_Z().func_72432_b();

			Vector3d desiredPos = entity.func_213303_ch().func_72441_c(
					look.field_72450_a * distance,
					heightOffset,
					look.field_72449_c * distance);

			// The whole gap between the target and the desired spot is applied as its motion,
			// which pulls it back into place every tick.
			Vector3d motion = desiredPos.func_178788_d(target.func_213303_ch());
			AbilityHelper.setDeltaMovement(target, motion, true);
		} else {
			this.chargeComponent.stopCharging(entity);
		}
	}

	public void onChargeEnd(LivingEntity entity, IAbility ability) {
		if (grabComponent.hasGrabbedEntity()) {
			LivingEntity target = grabComponent.getGrabbedEntity();

			// The source is fetched once and passed to the explosion too, so the blast damage
			// comes from this ability's source.
			DamageSource src = dealDamageComponent.getDamageSource(entity);

			if (dealDamageComponent.hurtTarget(entity, target, DAMAGE)) {
				// Dizziness, 80 ticks at amplifier 0, is applied only when the 85 damage actually
				// lands.
				target.func_195064_c(new EffectInstance((Effect) ModEffects.DIZZY.get(), 80, 0));
			}

			// A radius 2.5 blast at the target's position with 14 static damage that spares the
			// user, leaves blocks intact and sets no fire.
			ExplosionAbility explosion = AbilityHelper.newExplosion(entity, entity.field_70170_p,
					target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), 2.5F);
			explosion.setStaticDamage(14);
			explosion.setExplosionSound(true);
			explosion.setDamageOwner(false);
			explosion.setDestroyBlocks(false);
			explosion.setFireAfterExplosion(false);
			explosion.setSmokeParticles((ParticleEffect) new CommonExplosionParticleEffect(1));
			explosion.setDamageEntities(true);
			explosion.setDamageSource(src);
			explosion.doExplosion();

			grabComponent.release(entity);
		}

		// The animation stops and the 280-tick cooldown starts whether or not a target was still
		// held.
		animationComponent.stop(entity);
		cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private static boolean canUnlock(LivingEntity entity) {
		// Only players qualify. They must be of the giant race and use one of three fighting
		// styles: brawler, HASSHOKEN or RYUSOKEN.
		if (!(entity instanceof PlayerEntity)) {
			return false;
		}

		PlayerEntity player = (PlayerEntity) entity;
		IEntityStats stats = EntityStatsCapability.get(player);

		if (!stats.getRace().equals(ZazaValues.GIANT)) {
			return false;
		}

		ResourceLocation style = stats.getFightingStyle();
		boolean isValidStyle = ModValues.BRAWLER.equals(style) || CartValues.HASSHOKEN.equals(style)
				|| CartValues.RYUSOKEN.equals(style);

		return isValidStyle;
	}
}
