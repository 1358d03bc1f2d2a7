/*
 * Implements a timed area ability in three phases that always run in the same order: a use starts
 * a charge, the end of the charge starts a continuous phase, and the end of that phase starts the
 * cooldown. During the charge the caster is held in place. On the server, with experimental
 * spheres enabled, three coloured spheres also grow and shrink around the caster. During the
 * continuous phase, every other living entity in a cube around the recorded centre is pinned to a
 * snapshot of its position and rotation and given several effects, which are removed when the
 * phase ends. Nested handlers mute sounds and chat for entities that have the SILENT effect.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fensania.zazaaddon.init.ModResources;
import net.fensania.zazaaddon.init.ZaZaSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.CommonConfig;
import xyz.pixelatedw.mineminenomi.entities.SphereEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class NoroAwaken extends Ability {
	private static final ResourceLocation ICON = ModResources.ZaWarudo;
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "za_warudo",
			Pair.of("Creates a time-stopped sphere where enemies are frozen in place", null));

	/**
	 * Durations are in ticks, as the division by 20 to get seconds in onUseEvent shows, so a
	 * cooldown of 600 is 30 seconds.
	 */
	private static final float CHARGE_TIME = 20f;
	private static final float CONTINUOUS_TIME = 100f;
	private static final float COOLDOWN = 600f;
	private static final float MAX_RADIUS = 25f;

	// The rings start with the charge, which lasts only CHARGE_TIME.
	private static final int RING_START_TIME = 0;
	private static final float RED_DURATION = 40f;
	private static final float YELLOW_DURATION = 30f;
	private static final float BLUE_DURATION = 20f;
	/**
	 * Each ring's peak radius is this value times 1, 0.8 or 0.6, which gives 30, 24 and 18 for
	 * red, yellow and blue.
	 */
	private static final float MAX_RING_RADIUS = 30f;

	public static final AbilityCore<NoroAwaken> INSTANCE = new AbilityCore.Builder<>("Za Warudo",
			AbilityCategory.DEVIL_FRUITS, NoroAwaken::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
					ChargeComponent.getTooltip(CHARGE_TIME),
					ContinuousComponent.getTooltip(CONTINUOUS_TIME),
					CooldownComponent.getTooltip(COOLDOWN))
			.setIcon(ICON)
			.build();

	private final ChargeComponent chargeComponent;
	private final ContinuousComponent continuousComponent;
	private final CooldownComponent cooldownComponent;
	private final DamageTakenComponent damageTakenComponent;

	/**
	 * Centre of the freeze cube, taken from the caster's block position when the charge starts;
	 * the cube does not follow the caster afterwards.
	 */
	private BlockPos centerPos;
	private int roomSize = 0;

	private SphereEntity roomEntity;
	private SphereEntity redSphere;
	private SphereEntity yellowSphere;
	private SphereEntity blueSphere;
	private SphereEntity mainSphere;

	/**
	 * Holds one snapshot per caught entity. It is filled on the first tick the entity is found in
	 * the cube and kept until the continuous phase ends, so later ticks pin it back to where it
	 * was first seen.
	 */
	private final Map<LivingEntity, EntityTimeStopData> frozenStates = new HashMap<>();
	/**
	 * Becomes true only once the ring spheres exist. It stays false where field_72995_K is true or
	 * when experimental spheres are disabled, and then tickChargeEvent skips the ring animation.
	 */
	private boolean hasSetUpSpheres = false;

	public NoroAwaken(AbilityCore<NoroAwaken> core) {
		super(core);
		this.isNew = true;
		this.setDisplayIcon(ICON);

		this.chargeComponent = new ChargeComponent(this)
				.addStartEvent(this::startChargeEvent)
				.addTickEvent(this::tickChargeEvent)
				.addEndEvent(this::endChargeEvent);

		this.continuousComponent = new ContinuousComponent(this)
				.addStartEvent(this::startContinuityEvent)
				.addTickEvent(this::tickContinuityEvent)
				.addEndEvent(this::endContinuityEvent);

		this.cooldownComponent = new CooldownComponent(this);

		// Routes incoming attacks through onDamageTaken, which can cancel damage from one source
		// while the ability is running.
		this.damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);

		this.addComponents(chargeComponent, continuousComponent, cooldownComponent, damageTakenComponent);
		this.addUseEvent(this::onUseEvent);
	}

	/**
	 * Acts as a toggle. When idle and off cooldown, a use records the centre and starts the
	 * charge. While continuous, a use ends the phase early, which still runs endContinuityEvent,
	 * releasing targets and starting the cooldown. A use during the charge does nothing.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (!chargeComponent.isCharging() && !continuousComponent.isContinuous()) {
			if (cooldownComponent.isOnCooldown()) {
				if (entity instanceof PlayerEntity) {
					int seconds = Math.round(cooldownComponent.getCooldown() / 20f);
				}
				return;
			}

			hasSetUpSpheres = false;
			centerPos = entity.func_233580_cy_();
			chargeComponent.startCharging(entity, CHARGE_TIME);

		} else if (continuousComponent.isContinuous()) {
			continuousComponent.stopContinuity(entity);
		}
	}

	/**
	 * Passes any spheres left from an earlier run to func_70106_y, nulls their fields and empties
	 * the snapshot map, so each charge starts from a blank state.
	 */
	private void startChargeEvent(LivingEntity entity, IAbility ability) {
		if (redSphere != null) { redSphere.func_70106_y(); redSphere = null; }
		if (yellowSphere != null) { yellowSphere.func_70106_y(); yellowSphere = null; }
		if (blueSphere != null) { blueSphere.func_70106_y(); blueSphere = null; }
		if (mainSphere != null) { mainSphere.func_70106_y(); mainSphere = null; }
		if (roomEntity != null) { roomEntity.func_70106_y(); roomEntity = null; }
		frozenStates.clear();
		roomSize = 0;

		// Holds the caster for 20 ticks, the full charge; tickChargeEvent also renews a 5-tick
		// hold on every tick.
		entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 20, 0, false, false));
		if (!entity.field_70170_p.field_72995_K) {
			entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
					ZaZaSounds.ZA_WARUDO.get(), SoundCategory.PLAYERS, 1.0f, 1.0f);
		}

		this.centerPos = entity.func_233580_cy_();

		// Spheres are spawned only where field_72995_K is false and the config allows them, which
		// is why every later sphere call checks for null first.
		if (!entity.field_70170_p.field_72995_K && CommonConfig.INSTANCE.isExperiementalSpheresEnabled()) {
			redSphere = new SphereEntity(entity.field_70170_p, entity);
			yellowSphere = new SphereEntity(entity.field_70170_p, entity);
			blueSphere = new SphereEntity(entity.field_70170_p, entity);

			redSphere.setColor(new Color(255, 100, 100, 80));
			yellowSphere.setColor(new Color(255, 255, 150, 80));
			blueSphere.setColor(new Color(100, 100, 255, 80));

			for (SphereEntity sphere : new SphereEntity[]{redSphere, yellowSphere, blueSphere}) {
				sphere.setRadius(0f);
				sphere.setDetailLevel(32);
				sphere.setAnimationSpeed(1);
				entity.field_70170_p.func_217376_c(sphere);
			}

			roomEntity = new SphereEntity(entity.field_70170_p, entity);
			roomEntity.setColor(new Color(30, 30, 30, 200));
			roomEntity.setRadius(0f);
			roomEntity.setDetailLevel(32);
			roomEntity.setAnimationSpeed(1);
			entity.field_70170_p.func_217376_c(roomEntity);

			hasSetUpSpheres = true;
		}
	}

	private void tickChargeEvent(LivingEntity entity, IAbility ability) {
		entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false));

		if (!hasSetUpSpheres) return;

		float chargeTime = chargeComponent.getChargeTime();

		// Each ring grows linearly to its peak at half its duration, then shrinks back to zero at
		// its full duration. For timeInEffect 10: red progress is 10/20 = 0.5, so radius 15;
		// yellow is 10/15 ≈ 0.67, so 24 × 0.67 = 16; blue is 10/10 = 1, its peak of 18. Once past
		// its duration, a ring keeps its last radius.
		if (chargeTime >= RING_START_TIME) {
			float timeInEffect = chargeTime - RING_START_TIME;

			if (timeInEffect <= RED_DURATION && redSphere != null) {
				float progress = timeInEffect / (RED_DURATION / 2f);
				float radius = progress <= 1f ? MAX_RING_RADIUS * progress : MAX_RING_RADIUS * (2f - progress);
				redSphere.setRadius(radius);
			}

			if (timeInEffect <= YELLOW_DURATION && yellowSphere != null) {
				float progress = timeInEffect / (YELLOW_DURATION / 2f);
				float radius = progress <= 1f ? MAX_RING_RADIUS * 0.8f * progress : MAX_RING_RADIUS * 0.8f * (2f - progress);
				yellowSphere.setRadius(radius);
			}

			if (timeInEffect <= BLUE_DURATION && blueSphere != null) {
				float progress = timeInEffect / (BLUE_DURATION / 2f);
				float radius = progress <= 1f ? MAX_RING_RADIUS * 0.6f * progress : MAX_RING_RADIUS * 0.6f * (2f - progress);
				blueSphere.setRadius(radius);
			}
		}
	}

	/**
	 * Removes the three rings, spawns the grey main sphere at full radius under the same side and
	 * config checks, and widens the dark room sphere if it exists. The final startContinuity call
	 * is what moves the ability from charge to freeze.
	 */
	private void endChargeEvent(LivingEntity entity, IAbility ability) {
		if (redSphere != null) { redSphere.func_70106_y(); redSphere = null; }
		if (yellowSphere != null) { yellowSphere.func_70106_y(); yellowSphere = null; }
		if (blueSphere != null) { blueSphere.func_70106_y(); blueSphere = null; }

		if (!entity.field_70170_p.field_72995_K && CommonConfig.INSTANCE.isExperiementalSpheresEnabled()) {
			mainSphere = new SphereEntity(entity.field_70170_p, entity);
			mainSphere.setColor(new Color(128, 128, 128, 150));
			mainSphere.setRadius(MAX_RADIUS);
			mainSphere.setDetailLevel(32);
			mainSphere.setAnimationSpeed(1);
			entity.field_70170_p.func_217376_c(mainSphere);
		}

		if (roomEntity != null) {
			roomEntity.setRadius(MAX_RADIUS);
			roomSize = 25;
		}

		continuousComponent.startContinuity(entity, CONTINUOUS_TIME);
	}

	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		// Ensures no stale snapshot from before the charge can pin an entity in this phase.
		frozenStates.clear();
	}

	private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
		float radius = MAX_RADIUS;
		// The query region is an axis-aligned cube, not a sphere, 2 × 25 = 50 blocks on each side.
		// For a centre of (100, 64, -20) it spans x 75 to 125, y 39 to 89 and z -45 to 5, so
		// entities in its corners, up to about 43 blocks from the centre, are caught too.
		AxisAlignedBB boundingBox = new AxisAlignedBB(
				centerPos.func_177958_n() - radius,
				centerPos.func_177956_o() - radius,
				centerPos.func_177952_p() - radius,
				centerPos.func_177958_n() + radius,
				centerPos.func_177956_o() + radius,
				centerPos.func_177952_p() + radius);

		List<Entity> entities = entity.field_70170_p.func_72839_b(entity, boundingBox);

		for (Entity target : entities) {
			// The caster is skipped even if the query returns it, so it is never frozen by its own
			// ability.
			if (target instanceof LivingEntity && target != entity) {
				LivingEntity livingTarget = (LivingEntity) target;

				// The snapshot is taken only on first contact, so an entity that moves afterwards
				// is snapped back to its original spot.
				if (!frozenStates.containsKey(livingTarget)) {
					frozenStates.put(livingTarget, new EntityTimeStopData(livingTarget));
				}

				EntityTimeStopData frozen = frozenStates.get(livingTarget);

				// Pin the target to the position and rotation recorded when it was first caught
				livingTarget.func_70080_a(frozen.x, frozen.y, frozen.z, frozen.yRot, frozen.xRot);
				// Velocity is cleared on every tick along with the position; the flag set through
				// func_189654_d here is set false again in endContinuityEvent.
				livingTarget.func_213293_j(0, 0, 0);
				livingTarget.func_189654_d(true);
				livingTarget.field_70177_z = frozen.yRot;
				livingTarget.field_70125_A = frozen.xRot;
				livingTarget.field_70759_as = frozen.headRot;
				livingTarget.field_70761_aq = frozen.bodyRot;
				livingTarget.func_181013_g(frozen.bodyRot);
				livingTarget.func_70034_d(frozen.headRot);

				if (livingTarget instanceof PlayerEntity) {
					PlayerEntity player = (PlayerEntity) livingTarget;
					player.func_213293_j(0, 0, 0);
					// This is cleared every tick while pinned and restored from the snapshot when
					// the effect ends.
					player.field_71075_bZ.field_75100_b = false;
				}

				// These effects last only 2 to 20 ticks, so they are renewed on every tick and
				// would lapse soon after the phase stopped; endContinuityEvent removes them at
				// once instead.
				livingTarget.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false));
				livingTarget.func_195064_c(new EffectInstance(Effects.field_76440_q, 10, 3, false, false));
				livingTarget.func_195064_c(new EffectInstance(ModEffects.SILENT.get(), 20, 0, false, false));
				livingTarget.func_195064_c(new EffectInstance(ModEffects.NO_HANDS.get(), 2, 0, false, false));
				livingTarget.func_195064_c(new EffectInstance(ModEffects.ANTI_KNOCKBACK.get(), 2, 5, false, false));
			}
		}
	}

	/**
	 * Undoes the per-target changes for every entity caught during the phase, including any no
	 * longer inside the cube, then removes the spheres, plays the resume sound and starts the
	 * cooldown.
	 */
	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
		for (LivingEntity target : frozenStates.keySet()) {
			target.func_195063_d(ModEffects.MOVEMENT_BLOCKED.get());
			target.func_195063_d(ModEffects.NO_HANDS.get());
			target.func_195063_d(ModEffects.ANTI_KNOCKBACK.get());
			target.func_195063_d(Effects.field_76440_q);
			target.func_195063_d(ModEffects.SILENT.get());
			target.func_189654_d(false);

			if (target instanceof PlayerEntity) {
				PlayerEntity player = (PlayerEntity) target;
				// The saved flag must be read before frozenStates.clear() below, since the
				// snapshot is gone afterwards.
				player.field_71075_bZ.field_75100_b = frozenStates.get(target).wasFlying;
			}
		}

		frozenStates.clear();

		if (mainSphere != null) { mainSphere.func_70106_y(); mainSphere = null; }
		if (roomEntity != null) { roomEntity.func_70106_y(); roomEntity = null; }

		if (!entity.field_70170_p.field_72995_K) {
			entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
					ZaZaSounds.TIME_RESUME.get(), SoundCategory.PLAYERS, 10.0f, 1.0f);
		}

		// Starting the cooldown here covers both the timed end and an early stop from onUseEvent.
		cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Returns 0 for damage from DamageSource.field_76379_h while charging or continuous, and the
	 * unchanged amount for any other source or at any other time.
	 */
	private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
		if ((chargeComponent.isCharging() || continuousComponent.isContinuous()) && damageSource == DamageSource.field_76379_h) {
			return 0f;
		}
		return damage;
	}

	@Mod.EventBusSubscriber(modid = "zazaaddon", value = Dist.CLIENT)
	public static class SilentAbilityClientEvents {
		@SubscribeEvent
		public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
			LivingEntity entity = event.getEntityLiving();
			if (entity.func_70644_a(ModEffects.SILENT.get()) && entity.field_70170_p.field_72995_K) {
				// Runs every 20 ticks of each SILENT entity's own tick counter, for every such
				// entity in the client world, not only the local player.
				if (entity.field_70173_aa % 20 == 0) {
					net.minecraft.client.Minecraft.func_71410_x().func_147118_V().func_147690_c();
				}
			}
		}

		@SubscribeEvent
		public static void onSoundPlayed(net.minecraftforge.client.event.sound.PlaySoundEvent event) {
			Minecraft mc = Minecraft.func_71410_x();
			// Skips the check when no world or player is loaded.
			if (mc.field_71441_e != null && mc.field_71439_g != null) {
				if (mc.field_71439_g.func_70644_a(ModEffects.SILENT.get())) {
					// When the local player has SILENT, a sound whose block position passes
					// func_218141_a against the player's position with 30.0 gets a null result
					// sound and so is not played. Other sounds, and players without the effect,
					// are unaffected.
					BlockPos soundPos = new BlockPos(event.getSound().func_147649_g(), event.getSound().func_147654_h(), event.getSound().func_147651_i());
					if (soundPos.func_218141_a(mc.field_71439_g.func_233580_cy_(), 30.0)) {
						event.setResultSound(null);
					}
				}
			}
		}
	}

	@Mod.EventBusSubscriber(modid = "zazaaddon")
	public static class SilentAbilityServerEvents {
		@SubscribeEvent
		public static void onServerMessage(net.minecraftforge.event.ServerChatEvent event) {
			PlayerEntity player = event.getPlayer();
			if (player.func_70644_a(ModEffects.SILENT.get())) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * Immutable snapshot of one entity's position, rotations and flying state, taken when it is
	 * first caught; wasFlying is false for anything that is not a player.
	 */
	private static class EntityTimeStopData {
		final double x, y, z;
		final float yRot, xRot, headRot, bodyRot;
		final boolean wasFlying;

		EntityTimeStopData(LivingEntity entity) {
			this.x = entity.func_226277_ct_();
			this.y = entity.func_226278_cu_();
			this.z = entity.func_226281_cx_();
			this.yRot = entity.field_70177_z;
			this.xRot = entity.field_70125_A;
			this.headRot = entity.field_70759_as;
			this.bodyRot = entity.field_70761_aq;
			this.wasFlying = entity instanceof PlayerEntity && ((PlayerEntity) entity).field_71075_bZ.field_75100_b;
		}
	}
}
