/*
 * Gives the user a timed defensive stance. Using it starts a continuity window. On each tick of
 * that window the user gets a short guarding effect, falls slowly and, on the server, is ringed by
 * particles at random points around the body. When the window ends, the animation stops, the skin
 * overlay is hidden and a cooldown starts. The start, tick and end callbacks drive the animation
 * and overlay components built in the constructor, and the particle routine draws from one Random
 * held by each ability object.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.util.Random;

import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WindDefence extends Ability {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/shield.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/shield.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "wind_defence",
	        ImmutablePair.of("Focuses a massive pillar of flame above the target, then sends a devastating inferno crashing down from above", null));

	/**
	 * Only the tooltip reads this constant; the end event passes the same 400 as a literal, so
	 * both must change together.
	 */
	private static final int MAX_COOLDOWN = 400;

	public static final AbilityCore<WindDefence> INSTANCE = new AbilityCore.Builder("Wind Defence", AbilityCategory.DEVIL_FRUITS, WindDefence::new).addDescriptionLine(DESCRIPTION)
	        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(MAX_COOLDOWN)).setIcon(DEFAULT_ICON).build();

	private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL)
	        .setColor(WyHelper.hexToRGB("#80808080")).build();

	private final ContinuousComponent continuousComponent;
	private final AnimationComponent animationComponent;
	private final PoolComponent poolComponent;
	private final SkinOverlayComponent skinOverlayComponent;
	private final Random random;

	public WindDefence(AbilityCore<WindDefence> key) {
		super(key);
		// The start, tick and end callbacks all share priority 100.
		this.continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
		        .addStartEvent(100, this::startContinuousEvent).addTickEvent(100, this::tickContinuousEvent)
		        .addEndEvent(100, this::endContinuousEvent);
		this.animationComponent = new AnimationComponent(this);
		this.poolComponent = new PoolComponent(this, ModAbilityPools.TEKKAI_LIKE, new AbilityPool2[0]);
		this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY, new AbilityOverlay[0]);
		this.random = new Random();
		this.isNew = true;
		this.addComponents(
				new AbilityComponent[] { this.continuousComponent, this.animationComponent, this.poolComponent, this.skinOverlayComponent });
		this.addUseEvent(this::useEvent);
		this.setDisplayIcon(DEFAULT_ICON);
		// The icon is picked from the client config once at construction; equipEvent repeats the
		// same choice so a changed setting takes effect on the next equip.
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			this.setDisplayIcon(ALT_ICON);
		}
		this.addEquipEvent(this::equipEvent);
	}

	public void equipEvent(LivingEntity entity, Ability ability) {
		this.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			this.setDisplayIcon(ALT_ICON);
		}
	}

	private void useEvent(LivingEntity entity, IAbility ability) {
		// Passes 120 as the continuity threshold time; nothing else happens on use, so all effects
		// come from the continuity callbacks.
		this.continuousComponent.triggerContinuity(entity, 120.0F);
	}

	private void startContinuousEvent(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, ModAnimations.POINT_ARMS);
		this.skinOverlayComponent.showAll(entity);
	}

	private void tickContinuousEvent(LivingEntity entity, IAbility ability) {
		entity.func_70040_Z().func_72432_b().func_186678_a(2.5D);
		// Duration 2 ticks, amplifier 5, not ambient, no particles; it is renewed every tick, so
		// it lapses within a couple of ticks after the window ends.
		entity.func_195064_c(new EffectInstance((Effect) ModEffects.GUARDING.get(), 2, 5, false, false));
		AbilityHelper.slowEntityFall(entity);

		// Particles are sent through a ServerWorld, so this only runs on the server side.
		if (!entity.field_70170_p.field_72995_K) {
			spawnSphericalSweepParticles(entity);
		}
	}

	/**
	 * Places 6 particles per call, each on a sphere of radius 2 scaled by a random factor, so at
	 * 1.6 to 2.4 blocks from the centre. Example: theta 0, phi pi/2 and factor 1.0 give x 2, y 0,
	 * z 0, which is 2 blocks along X at mid-body height.
	 */
	private void spawnSphericalSweepParticles(LivingEntity entity) {
		if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
			ServerWorld serverWorld = (ServerWorld) entity.field_70170_p;

			double radius = 2.0D;

			int particleCount = 6;

			for (int i = 0; i < particleCount; i++) {
				double theta = this.random.nextDouble() * 2.0D * Math.PI;
				double phi = this.random.nextDouble() * Math.PI;

				double x = radius * Math.sin(phi) * Math.cos(theta);
				double y = radius * Math.sin(phi) * Math.sin(theta);
				double z = radius * Math.cos(phi);

				// The scaling factor is uniform in [0.8, 1.2), which gives the ring some depth
				// instead of a thin shell.
				double randomRadius = 0.8D + this.random.nextDouble() * 0.4D;
				x *= randomRadius;
				y *= randomRadius;
				z *= randomRadius;

				// Half the entity height is added to Y so the sphere is centred on the body's
				// middle rather than its feet.
				double entityHeight = (entity.func_213302_cg() / 2.0F);

				WyHelper.spawnParticles(ParticleTypes.field_197603_N, serverWorld,
						entity.func_226277_ct_() + x, entity.func_226278_cu_() + entityHeight + y, entity.func_226281_cx_() + z);
			}
		}
	}

	/**
	 * Reverses what the start event turned on, then starts a 400-tick cooldown.
	 */
	private void endContinuousEvent(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);
		this.skinOverlayComponent.hideAll(entity);
		this.cooldownComponent.startCooldown(entity, 400.0F);
	}
}
