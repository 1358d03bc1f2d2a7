/*
 * Defines a continuous ability: once used, it runs for 100 ticks, fires one of three randomly
 * chosen GekishinProjectile patterns every 20 ticks, and starts a 1600-tick cooldown when it ends.
 * Using it starts the continuous component, and that component's start, tick and end events drive
 * everything else. Start resets the per-run counters and plays an opening sound with particles,
 * tick schedules patterns against the elapsed continue time, and end starts the cooldown. Every
 * projectile comes from the projectile component's factory, and the multi-shot patterns shorten
 * its life and aim it at yaw offsets from the user's facing.
 */
package net.fensania.zazaaddon.abilities.gura.safe;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.gura.GekishinProjectile;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SafeWhitebeardUltimateAbility extends Ability {
	/**
	 * A single description line with no extra argument, registered under the addon's namespace and
	 * the whitebeard_ultimate key.
	 */
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "whitebeard_ultimate",
		new Pair[]{ImmutablePair.of("A focused barrage of shockwaves with reduced intensity for better performance.", null)});
	// Literal values here: the named constants below are declared later and cannot be referenced yet
	public static final AbilityCore<SafeWhitebeardUltimateAbility> INSTANCE = new AbilityCore.Builder<SafeWhitebeardUltimateAbility>("Whitebeard's Ultimate (Safe)", AbilityCategory.DEVIL_FRUITS, SafeWhitebeardUltimateAbility::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(100f), CooldownComponent.getTooltip(1600f))
			.addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
			.setSourceElement(SourceElement.SHOCKWAVE).setSourceHakiNature(SourceHakiNature.IMBUING)
			.setIcon(new ResourceLocation("zazaaddon", "textures/abilities/whitebeard_ultimate.png"))
			.build();
	/**
	 * The same texture path that is passed to the builder's setIcon; the constructor applies it to
	 * each instance through setDisplayIcon.
	 */
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/whitebeard_ultimate.png");
	private static final float BARRAGE_DURATION = 100f;
	private static final int ACTION_INTERVAL_TICKS = 20;
	private static final float COOLDOWN = 1600f;
	private static final float FORWARD_SPEED = 3.0f;
	private static final float FORWARD_INACCURACY = 0.8f;
	private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();
	/**
	 * Registering the start, tick and end handlers here ties the whole barrage to this component's
	 * lifecycle.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final CooldownComponent cooldownComponent = new CooldownComponent(this);
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
	/**
	 * Per-instance run state shared by onStart, onTick and performRandomPattern; onStart resets it
	 * so that each activation begins fresh.
	 */
	private int nextActionTick = 0;
	private int actionCount = 0;
	private final Random rng = new Random();

	public SafeWhitebeardUltimateAbility(AbilityCore<SafeWhitebeardUltimateAbility> core) {
		super(core);
		isNew = true;
		setDisplayIcon(ICON);
		// Attaches the three components to the ability; the continuous and cooldown components are
		// driven from the handlers below.
		this.addComponents(new AbilityComponent[]{this.continuousComponent, this.cooldownComponent, this.projectileComponent});
		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		// Starts a run only when none is active, so a second use during a barrage does not restart
		// the 100-tick duration.
		if (!this.continuousComponent.isContinuous()) {
			this.continuousComponent.startContinuity(entity, BARRAGE_DURATION);
		}
	}

	private void onStart(LivingEntity entity, IAbility ability) {
		nextActionTick = 0;
		actionCount = 0;
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent)ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 4.0F, 0.9F);
		// Particles are spawned only when field_72995_K is false, while the sound call above runs
		// regardless.
		if (!entity.field_70170_p.field_72995_K) {
			PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_(), 0.0, 0.0, 0.0);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		// Schedules actions against the component's elapsed time rather than a local counter.
		// Starting from nextActionTick 0, patterns fire at times 0, 20, 40 and so on while the run
		// lasts.
		int tick = (int) this.continuousComponent.getContinueTime();
		if (tick >= nextActionTick) {
			performRandomPattern(entity);
			nextActionTick = tick + ACTION_INTERVAL_TICKS;
			actionCount++;
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		// The cooldown begins only when the continuous run ends, not when the ability is used.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private void performRandomPattern(LivingEntity entity) {
		// nextInt(3) yields 0, 1 or 2, and the default branch takes 2, so each pattern has an even
		// chance.
		int pick = rng.nextInt(3);
		switch (pick) {
			case 0:
				patternForward(entity);
				break;
			case 1:
				patternDualSides(entity);
				break;
			default:
				patternConeBurst(entity);
				break;
		}
		// actionCount is incremented by onTick only after this call, so the first action sees 0.
		// The extra sound and particles therefore accompany the 1st, 4th, 7th and later actions at
		// the same spacing.
		if (actionCount % 3 == 0) {
			entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent)ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 1.0F, 1.0F);
			if (!entity.field_70170_p.field_72995_K) {
				PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_() + 0.5, entity.func_226281_cx_(), 0.0, 0.0, 0.0);
			}
		}
	}

	private void patternForward(LivingEntity entity) {
		// Fires one projectile straight along the user's facing, so the crack is drawn with no yaw
		// offset.
		this.projectileComponent.shoot(entity, 3.0F, 0.8F);
		spawnCrack(entity, 0f);
	}

	private void patternDualSides(LivingEntity entity) {
		GekishinProjectile projectile = (GekishinProjectile)this.projectileComponent.getNewProjectile(entity);
		// Halves the projectile's default life; the int cast truncates, so a life of 25 would
		// become 12.
		projectile.setMaxLife((int)((float)projectile.getMaxLife() * 0.5F));
		entity.field_70170_p.func_217376_c(projectile);
		// Yaw plus 90 degrees aims this shot to one side of the user's facing, and the second shot
		// below uses minus 90 for the opposite side.
		projectile.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z + 90.0F, 0.0F, 1.6F, 1.0F);
		spawnCrack(entity, 90f);
		GekishinProjectile projectile2 = (GekishinProjectile)this.projectileComponent.getNewProjectile(entity);
		projectile2.setMaxLife((int)((float)projectile2.getMaxLife() * 0.5F));
		entity.field_70170_p.func_217376_c(projectile2);
		projectile2.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z - 90.0F, 0.0F, 1.6F, 1.0F);
		spawnCrack(entity, -90f);
	}

	private void patternConeBurst(LivingEntity entity) {
		// Two shots, 10 degrees to each side of the user's facing, with no centre shot.
		float[] offs = new float[]{-10f, 10f};
		for (float off : offs) {
			GekishinProjectile projectile = (GekishinProjectile)this.projectileComponent.getNewProjectile(entity);
			// Keeps 60 percent of the default life; for example, 25 becomes 15 after truncation.
			projectile.setMaxLife((int)((float)projectile.getMaxLife() * 0.6F));
			entity.field_70170_p.func_217376_c(projectile);
			projectile.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z + off, 0.0F, 2.0F, 0.6F);
			spawnCrack(entity, off);
		}
	}

	@SuppressWarnings("unused")
	private void patternAoETossLight(LivingEntity entity) {
		double range = 9.0;
		List<Entity> enemies = WyHelper.getNearbyEntities(entity.func_213303_ch(), entity.field_70170_p, range, ModEntityPredicates.getEnemyFactions(entity), new Class[]{Entity.class});
		int processed = 0;
		for (Entity e : enemies) {
			if (!(e instanceof LivingEntity)) continue;
			Vector3d away = e.func_213303_ch().func_178788_d(entity.func_213303_ch()).func_72432_b().func_186678_a(1.0).func_72441_c(0.0, 0.3, 0.0);
			AbilityHelper.setDeltaMovement(e, away.field_72450_a, away.field_72448_b, away.field_72449_c);
			e.field_70143_R = 0.0F;
			if (++processed >= 6) break;
		}
	}

	private GekishinProjectile createProjectile(LivingEntity entity) {
		return new GekishinProjectile(entity.field_70170_p, entity, this);
	}

	private void spawnCrack(LivingEntity entity, float yawOffsetDeg) {
		// Converts the summed yaw from degrees to radians. The direction vector (-sin, cos) places
		// the crack 0.8 blocks ahead. For example, a yaw of 0 with no offset gives dx 0 and dz 1,
		// so the crack appears 0.8 blocks along positive z, one block above the user's base
		// height.
		float yawRad = (entity.field_70177_z + yawOffsetDeg) * 0.017453292F;
		double dx = -Math.sin(yawRad);
		double dz = Math.cos(yawRad);
		double px = entity.func_226277_ct_() + dx * 0.8;
		double py = entity.func_226278_cu_() + 1.0;
		double pz = entity.func_226281_cx_() + dz * 0.8;
		PARTICLES.spawn(entity.field_70170_p, px, py, pz, 0.0, 0.0, 0.0);
	}
}
