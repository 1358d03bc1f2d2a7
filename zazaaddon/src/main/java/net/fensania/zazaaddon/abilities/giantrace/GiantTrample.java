/*
 * Charged stomp for giants that, on release, clears nearby blocks, sets off an explosion and
 * blocks the movement of creatures around the user, all scaled by how far the charge got. Using
 * the ability calls onUseEvent, which starts chargeComponent for CHARGE_TIME. The start event runs
 * the smash animation, the tick event turns the charge into a stack count, and the end event does
 * the world effects and starts the cooldown. previousPower is shared between ticks, so the stacks
 * are rewritten only when the whole-number power changes.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.block.FoliageBlockProtectionRule;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Giant trample: charge, then stomp to remove nearby blocks and cause an explosion scaled by the
 * charge. Nearby entities get their movement blocked for up to 5 seconds, depending on the charge.
 */
public class GiantTrample extends Ability {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_trample.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_trample.png");
	
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "giant_trample",
			new Pair[] {
					ImmutablePair.of("Charge, then stomp to shatter nearby ground and unleash a massive explosion. Charging adds a stun (up to 5s).", null)
			});
	/**
	 * CHARGE_TIME is 80 and BASE_COOLDOWN is 350, so the cooldown tooltip shows 350 + 80 = 430 as
	 * its upper value.
	 */
	private static final float CHARGE_TIME = 80;
	private static final float BASE_COOLDOWN = 350;
	/**
	 * Blocks are scanned 6 out on both horizontal axes and 1 on the vertical axis around the
	 * user's block position.
	 */
	private static final int BLOCK_BREAK_RADIUS = 6;
	private static final int BREAK_SCAN_Y = 1;

	public static final AbilityCore<GiantTrample> INSTANCE = new AbilityCore.Builder<>("Giant Trample", AbilityCategory.RACIAL, GiantTrample::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
					AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(BASE_COOLDOWN, 350 + CHARGE_TIME),
					ChargeComponent.getTooltip(CHARGE_TIME)
			})
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.setSourceElement(SourceElement.EXPLOSION)
			.setSourceType(SourceType.FIST)
			.setUnlockCheck(GiantTrample::canUnlock)
			.setIcon(DEFAULT_ICON)
			.build();

	/**
	 * Any giant can unlock this, because a doriki of zero already passes.
	 */
	private static boolean canUnlock(LivingEntity entity) {
		IEntityStats props = EntityStatsCapability.get(entity);
		if (props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 0) {
			return true;
		}
		
		return false;
	}

	private final AnimationComponent animationComponent;
	private final ChargeComponent chargeComponent;
	private final StackComponent stackComponent;

	// Effect particle that highlights broken blocks
	private final BreakingBlocksParticleEffect.Details breakDetails = new BreakingBlocksParticleEffect.Details(160);

	public GiantTrample(AbilityCore<GiantTrample> core) {
		super(core);
		
		this.animationComponent = new AnimationComponent(this);
		// The lambda returns true only once more than 10% of the charge has built up; exactly 0.1
		// does not pass. The tick and end events are each registered with the value 80.
		this.chargeComponent = new ChargeComponent(this, (iCC) -> {
			return (double) iCC.getChargePercentage() > 0.1D;
		}).addStartEvent(this::startChargeEvent)
				.addTickEvent(80, this::tickChargeEvent)
				.addEndEvent(80, this::endChargeEvent);
		this.stackComponent = new StackComponent(this);

		this.isNew = true;
		
		this.addComponents(this.animationComponent, this.chargeComponent, this.stackComponent);

		this.setDisplayIcon(DEFAULT_ICON);

		if (ClientConfig.INSTANCE.isGoroBlue()) {
			this.setDisplayIcon(ALT_ICON);
		}

		this.addEquipEvent(this::equipEvent);
		// Using the ability only starts the charge; every world effect waits for the end event.
		this.addUseEvent(this::onUseEvent);
		this.addCanUseCheck(AbilityHelper::requiresOnGround);
	}

	public void equipEvent(LivingEntity entity, IAbility ability) {
		this.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			this.setDisplayIcon(ALT_ICON);

		}
	}

	/**
	 * Holds the last power written to the stacks, so tickChargeEvent can skip setStacks while the
	 * charge stays within the same tenth.
	 */
	private int previousPower = 0;

	private void onUseEvent(final LivingEntity entity, final IAbility iAbility) {
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void startChargeEvent(final LivingEntity entity, final IAbility iAbility) {
		this.animationComponent.start(entity, ZazaAnimations.SMASH_POSE);
	}

	private void tickChargeEvent(final LivingEntity entity, final IAbility iAbility) {
		// Truncates the charge to whole tenths: 0.37 gives 3 and 0.99 gives 9, so 10 is reached
		// only at a full charge.
		int power = (int) (this.chargeComponent.getChargePercentage() * 10.0F);
		if (power != this.previousPower) {
			this.stackComponent.setStacks(entity, this, power);
			this.previousPower = power;
		}

		// Applied every tick with a 2-tick duration and amplifier 1, so the effect lasts for the
		// whole charge and runs out shortly after the charge ends.
		entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 1, false, false));
	}

	private void endChargeEvent(final LivingEntity entity, final IAbility iAbility) {
		this.animationComponent.stop(entity);

		// Determine how much of the charge animation was completed (0..1)
		float pct = this.chargeComponent.getChargePercentage();
		// Unlike in the tick event, power is not truncated here: 0.37 gives 3.7, so the explosion
		// grows smoothly with the charge.
		float power = pct * 10.0F;
		// Cooldown is the charge time plus the base cooldown
		float cooldown = this.chargeComponent.getChargeTime() + BASE_COOLDOWN;

		// Block removal, the explosion and the stun happen only when this world flag is false; the
		// stack reset and the cooldown below run in both cases.
		if (!entity.field_70170_p.field_72995_K) {
			// Break some blocks near the player to represent the heavy step
			List<BlockPos> toBreak = WyHelper.getNearbyBlocks(entity.func_233580_cy_(), entity.field_70170_p, BLOCK_BREAK_RADIUS, BREAK_SCAN_Y, BLOCK_BREAK_RADIUS, (state) -> !state.func_185904_a().equals(Material.field_151579_a) && FoliageBlockProtectionRule.INSTANCE.isApproved(state));

			// Only keep blocks that were actually removed (ownership/protection checks)
			List<BlockPos> actuallyBroken = new ArrayList<>();
			// Each candidate goes through placeBlockIfAllowed with the foliage rule. Positions it
			// refuses are left out, so the particles mark only blocks that were changed.
			for (BlockPos pos : toBreak) {
				if (AbilityHelper.placeBlockIfAllowed(entity, pos, Blocks.field_150350_a.func_176223_P(), FoliageBlockProtectionRule.INSTANCE)) {
					actuallyBroken.add(pos);
				}
			}

			if (!actuallyBroken.isEmpty()) {
				// The same Details object is reused across stomps, and its positions are set anew
				// before each spawn.
				this.breakDetails.setPositions(actuallyBroken);
				WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.BREAKING_BLOCKS.get(), entity, 0, 0, 0, this.breakDetails);
			}

			// Explosion scaled by the charge power
			float explosionPower = 7.0F + power;
			// At 50% charge the power is 5, which gives an explosion power of 12 and 150 static
			// damage. A full charge gives 17 and 300, and no charge gives 7 and 0.
			float explosionDamage = power * 30F;

			ExplosionAbility explosion = AbilityHelper.newExplosion(entity, entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), explosionPower);
			// The smoke count never drops below 6; only charges of 70% or more raise it, up to 10
			// at a full charge.
			explosion.setSmokeParticles(new CommonExplosionParticleEffect(Math.max(6, (int) power)));
			explosion.setStaticDamage(explosionDamage);
			explosion.doExplosion();

			// Stun nearby entities for a time scaled by the charge (up to 5 seconds)
			int stunTicks = (int) Math.round(pct * 100.0D);
			// stunTicks is the charge fraction times 100, rounded. 0.5 gives 50 ticks and a full
			// charge gives 100 ticks, which is five seconds. A charge under 0.5% rounds to 0 and
			// skips the stun.
			if (stunTicks > 0) {
				// Apply stun to nearby entities in a slightly larger radius than the explosion
				double r = explosionPower + 2.0D;
				// With power 5 the radius is 14, so the box spans 28 blocks on x and z but only 4
				// blocks of height around the user.
				AxisAlignedBB box = new AxisAlignedBB(
						entity.func_226277_ct_() - r, entity.func_226278_cu_() - 2.0D, entity.func_226281_cx_() - r,
						entity.func_226277_ct_() + r, entity.func_226278_cu_() + 2.0D, entity.func_226281_cx_() + r);
				for (LivingEntity target : entity.field_70170_p.func_217357_a(LivingEntity.class, box)) {
					// The user lies inside its own box, so it is skipped by identity to keep it
					// from stunning itself.
					if (target == entity) continue;
					target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), stunTicks, 0, false, true));
				}
			}
		}

		// Reset stacks and apply cooldown
		this.stackComponent.setStacks(entity, iAbility, 0);
		// cooldownComponent comes from the parent class. The cooldown adds getChargeTime to the
		// base, so with the 80 passed in onUseEvent it comes to 430.
		this.cooldownComponent.startCooldown(entity, cooldown);
	}

}
