/*
 * Runs a charged slashing attack. Using the ability starts a 40-tick charge, and every charge tick
 * hurts living entities in a line in front of the user, spawns a slash particle where the user
 * aims, sends a hand-animation packet and plays a sound. The ChargeComponent drives three
 * callbacks: the start one clears the hit tracker, the tick one attacks, and the end one clears
 * the tracker again and starts a 240 cooldown.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.fensania.zazaaddon.init.ModResources;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SupaAwaken extends Ability {
	private static final ResourceLocation DEFAULT_ICON = ModResources.SliceDice;
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("mineminenomi",
			"slice_dice",
			ImmutablePair.of("The user slashes the air rapidly, dealing damage to targets in front of them.", null));
	private static final float COOLDOWN = 300.0F;
	private static final int CHARGE_TIME = 40;
	private static final float DAMAGE = 30.0F;
	private static final float RANGE = 4.0F;
	/**
	 * Gates damage while charging; it is built with 2 and queried once per charge tick in
	 * duringChargeEvent.
	 */
	private final Interval damageInterval = new Interval(2);

	/**
	 * Tooltip figures are fixed here: damage shows DAMAGE + 20 = 50, charge shows 40, cooldown
	 * shows the literal 240, and range shows 4 as a line.
	 */
	public static final AbilityCore<SupaAwaken> INSTANCE = new AbilityCore.Builder<>("Slice'n'Dice",
			AbilityCategory.DEVIL_FRUITS, SupaAwaken::new).addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, DealDamageComponent.getTooltip(DAMAGE + 20.0F),
					ChargeComponent.getTooltip(CHARGE_TIME), CooldownComponent.getTooltip(240.0F),
					RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
			.setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceType(SourceType.SLASH).setIcon(DEFAULT_ICON)
			.build();
	/**
	 * Method references to this are allowed in a field initializer because it runs after the
	 * superclass constructor and before this constructor's body.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this).addStartEvent(this::startChargeEvent)
			.addTickEvent(this::duringChargeEvent).addEndEvent(this::endChargeEvent);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);

	public SupaAwaken(AbilityCore<SupaAwaken> core) {
		super(core);
		this.isNew = true;
		this.setDisplayIcon(DEFAULT_ICON);
		this.addComponents(this.chargeComponent, this.dealDamageComponent, this.rangeComponent, this.animationComponent,
				this.hitTrackerComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Use only starts the charge; all attacking is done by the tick callback during the
		// CHARGE_TIME = 40 ticks.
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void startChargeEvent(LivingEntity entity, IAbility ability) {
		// Clearing at the start keeps targets recorded by an earlier use from blocking hits in
		// this one.
		this.hitTrackerComponent.clearHits();
	}

	private void duringChargeEvent(LivingEntity entity, IAbility ability) {
		// Given anew on every charge tick for 5 ticks at amplifier 1, so the Effects.field_76424_c
		// effect lasts while charging and lapses about 5 ticks after.
		entity.func_195064_c(new EffectInstance(Effects.field_76424_c, 5, 1, false, false));
		// Queried once before the loop, so every target in the same tick shares one result however
		// many are in range.
		boolean canDamage = this.damageInterval.canTick();
		for (LivingEntity target : rangeComponent.getTargetsInLine(entity, RANGE, RANGE)) {
			if (this.hitTrackerComponent.canHit(target)) {
				// Each hit deals DAMAGE / 3 = 10, and the three effects are added only when
				// hurtTarget reports success; the 2-tick ones are renewed by later hits, so they
				// last only while the target keeps being struck.
				if (canDamage && this.dealDamageComponent.hurtTarget(entity, target, DAMAGE / 3)) {
					target.func_195064_c(new EffectInstance((Effect) ModEffects.ANTI_KNOCKBACK.get(), 2, 0, false, false));
					target.func_195064_c(new EffectInstance((Effect) ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false));
					target.func_195064_c(new EffectInstance((Effect) ModEffects.NO_HANDS.get(), 20, 0));
				}
			}
			// Runs once per target inside the loop, so the tracker is empty before the next target
			// and before the next tick.
			this.hitTrackerComponent.clearHits();
		}
		RayTraceResult mop = WyHelper.rayTraceBlocksAndEntities(entity, 3);
		double x = mop.func_216347_e().field_72450_a + WyHelper.randomDouble();
		double y = mop.func_216347_e().field_72448_b + WyHelper.randomDouble();
		double z = mop.func_216347_e().field_72449_c + WyHelper.randomDouble();
		WyHelper.spawnParticleEffect((ParticleEffect) ZaZaParticleEffects.SUPA_SLICE.get(), entity, x, y, z);
		// The packet, with action 0 for the user, is sent only when field_72995_K is false, the
		// branch in which the world is cast to ServerWorld.
		if (!entity.field_70170_p.field_72995_K) {
			((ServerWorld) entity.field_70170_p).func_72863_F()
					.func_217218_b(entity, new SAnimateHandPacket(entity, 0));
		}
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent) ModSounds.LIGHTNING_TELEPORT.get(),
				SoundCategory.PLAYERS, 3.0F, 1.45F);
	}

	private void endChargeEvent(LivingEntity entity, IAbility ability) {
		this.hitTrackerComponent.clearHits();
		// This literal 240 is the same figure the tooltip shows, so the two must change together.
		this.cooldownComponent.startCooldown(entity, 240.0F);
	}
}
