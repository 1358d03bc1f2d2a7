/*
 * Casts a one-shot area knockout around the user, then runs a short continuous phase of visuals,
 * self-cleansing and terrain clearing. useEvent only starts continuity for HOLD_TIME ticks.
 * startContinuityEvent adds haki overuse, picks the radius, halo size and tier from total haki XP,
 * spawns the discharge dome and fires the burst. duringContinuityEvent runs the per-tick cadence
 * on one side, reading the fields set at start. endContinuityEvent starts the cooldown and
 * shortens the dome, while getIcon works out the same tier thresholds again on its own instead of
 * reading masteryTier.
 */
package net.fensania.zazaaddon.abilities.haki;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.events.ability.HakiKnockoutEvent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.mixins.EffectInstanceMixin;
import xyz.pixelatedw.mineminenomi.particles.effects.haki.HaoshokuHakiParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * JOY BOY HAKI — Ancient haoshoku (Will of the King).
 *
 * On use: a lightning dome visual plus a one-shot burst that applies the
 * custom unconscious effect and a short extra effect to all enemies within
 * the mastery-based radius.
 *
 * Hold cadence:
 * - Every 20 ticks: reducible effects on the user are shortened by 100 ticks.
 * - Every 5 ticks: halo ripple (visual only).
 * - Every 10 ticks: ambient sound.
 * - Every 100 ticks: light terrain "tap" at higher mastery.
 *
 * Cooldown: 420s.
 */
public class JoyBoyHaki extends Ability {
	/* ========== Tunables ========== */
	private static final int HOLD_TIME = 50; // 2.5s hold
	/**
	 * Tick values, at 20 ticks per second: 8400 ticks is 420 s, and HOLD_TIME's 50 ticks is 2.5 s.
	 */
	private static final int COOLDOWN = 8400; // Default 420s

	// Duration of the unconscious effect applied by the burst
	private static final int BURST_EFFECT_DURATION = 900; // ticks (~45s)

	// Haki overuse added per cast
	private static final int OVERUSE_TOTAL = 5000;

	/* Effects we should REDUCE (treat as “reducible”) */
	private static final List<Supplier<Effect>> REDUCIBLE_EFFECTS = Arrays.asList(ModEffects.CANDLE_LOCK,
			ModEffects.LOVESTRUCK, ModEffects.FROZEN, ModEffects.CANDY_STUCK);

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
			"joyboy_haki", new Pair[] {
					ImmutablePair.of("A world-shaking burst that overwhelms everyone nearby. "
							+ "Applies your custom unconscious effect on hit.", null) });

	/**
	 * Index order matches getIcon's levels: 0 for raw, 1 for semi and 2 for true mastery.
	 */
	private static final ResourceLocation[] ICONS = {
			new ResourceLocation("mineminenomi", "textures/abilities/haoshoku_haki_0.png"),
			new ResourceLocation("mineminenomi", "textures/abilities/haoshoku_haki_1.png"),
			new ResourceLocation("zazaaddon", "textures/abilities/alts/joy_boy.png") };

	/**
	 * The unlock check returns false for every user, so this check never unlocks the ability by
	 * itself.
	 */
	public static final AbilityCore<JoyBoyHaki> INSTANCE = new AbilityCore.Builder<JoyBoyHaki>("Joy Boy Haki",
			AbilityCategory.HAKI, JoyBoyHaki::new).setIcon(ICONS[0]).addDescriptionLine(DESCRIPTION)
			.setUnlockCheck(user -> false).build();
	/* ========== State ========== */
	private final ContinuousComponent continuousComponent;
	private final CooldownComponent cooldownComponent;
	/**
	 * A 20-tick interval that gates the reducible-effect shortening; it is restarted at every
	 * continuity start.
	 */
	private final Interval effectInterval;

	private HaoshokuHakiParticleEffect.Details particleDetails;
	/**
	 * Kept between events so the tick can move it and the end event can cut its remaining life; it
	 * stays null until a start gets past the haki check.
	 */
	private LightningDischargeEntity discharge;
	private Color color;
	private int burstSize;
	/**
	 * Also serves as the tier marker for the terrain tap: 50 means semi mastery and anything above
	 * 50 means true mastery.
	 */
	private int radius;
	private int unconsciousTimer;

	/** 0 = raw, 1 = semi, 2 = true */
	private int masteryTier;

	public JoyBoyHaki(AbilityCore<JoyBoyHaki> core) {
		super(core);
		this.continuousComponent = new ContinuousComponent(this, true);
		this.cooldownComponent = new CooldownComponent(this);
		this.effectInterval = new Interval(20);

		this.particleDetails = new HaoshokuHakiParticleEffect.Details();
		this.color = new Color(0xFF0000);
		this.burstSize = 0;
		this.radius = 0;
		this.unconsciousTimer = 0;
		this.masteryTier = 0;

		this.isNew = true;

		this.addComponents(continuousComponent, cooldownComponent);
		// The component drives the start, tick and end events in that order for the duration that
		// useEvent passes in.
		this.continuousComponent.addStartEvent(this::startContinuityEvent)
				.addTickEvent(this::duringContinuityEvent)
				.addEndEvent(this::endContinuityEvent);
		// canEnableHaki is checked before use and again in startContinuityEvent, after overuse has
		// been added.
		this.addCanUseCheck(HakiHelper::canEnableHaki);
		this.addUseEvent(this::useEvent);
	}

	private void useEvent(LivingEntity entity, IAbility ability) {
		this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
	}

	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		// Restarting at each cast lines the first reduction up with this hold rather than with a
		// count left over from the previous one.
		this.effectInterval.restartIntervalToZero();

		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(),
				SoundCategory.PLAYERS, 4.0F, 1.0F);
		// The 5000 overuse is added before the re-check below, so a cast that fails the check
		// still pays it but gets no dome and no burst.
		HakiDataCapability.get(entity).alterHakiOveruse(OVERUSE_TOTAL);
		if (!HakiHelper.canEnableHaki(entity)) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// Scaling by total Haki XP
		IHakiData haki = HakiDataCapability.get(entity);
		// Example: 150 total XP gives 1.5, which is above 1.0 and at most 1.75, so semi mastery
		// with radius 50 and halo size 10. 175 XP is still semi, and 176 becomes true mastery.
		float haoLevel = haki.getTotalHakiExp() / 100.0F;

		if (haoLevel <= 1.0F) {
			// Raw
			this.radius = 20;
			this.unconsciousTimer = 20;
			this.burstSize = 6;
			this.masteryTier = 0;
		} else if (haoLevel <= 1.75F) {
			// Semi Mastery
			this.radius = 50;
			this.unconsciousTimer = 40;
			this.burstSize = 10;
			this.masteryTier = 1;
		} else {
			// True Mastery
			this.radius = 80;
			this.unconsciousTimer = 50;
			this.burstSize = 16;
			this.masteryTier = 2;
		}

		// The outline follows the user's haoshoku colour, while the dome fill stays a fixed
		// translucent black.
		this.color = new Color(HakiHelper.getHaoshokuColour(entity));

		// Visuals: clean lightning dome
		this.discharge = new LightningDischargeEntity(entity,
				entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(),
				entity.field_70177_z, entity.field_70125_A);

		// The dome gets 60 ticks of life, more than the 50-tick hold; endContinuityEvent cuts it
		// to 10 when the hold ends. Lightning length is radius × 3, so radii 20, 50 and 80 give
		// 60, 150 and 240.
		this.discharge.setAliveTicks(60);
		this.discharge.setUpdateRate(6);
		this.discharge.setLightningLength(this.radius * 3.0F);
		this.discharge.setColor(new Color(0, 0, 0, 110));
		this.discharge.setOutlineColor(this.color);
		this.discharge.setRenderTransparent();
		this.discharge.setDetails(20);
		// Only true mastery gets the denser dome, 40 against 24.
		this.discharge.setDensity(this.masteryTier == 2 ? 40 : 24);
		this.discharge.setSize(1.35F);
		this.discharge.setSkipSegments(1);
		// Split lightning is used for the raw tier only.
		if (this.masteryTier == 0)
			this.discharge.setSplit();

		entity.field_70170_p.func_217376_c(this.discharge);

		// One-shot burst on cast
		applyZazaUnconsciousBurst(entity, BURST_EFFECT_DURATION);
	}

	private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
		// The whole tick is skipped when the world's field_72995_K flag is set, so the work below
		// runs on one side only.
		if (entity.field_70170_p.field_72995_K)
			return;
		// The long continue time is cast to int, and the modulus checks below are keyed off it.
		int t = (int) this.continuousComponent.getContinueTime();

		// Every 20 ticks: shorten the user's reducible effects by 100 ticks
		// and sync the change to nearby clients.
		if (this.effectInterval.canTick()) {
			// Each active effect is compared by identity with the four suppliers' effects. Every
			// match loses 100 ticks each time the 20-tick interval fires.
			for (EffectInstance inst : entity.func_70651_bq()) {
				boolean reducible = false;
				for (Supplier<Effect> supp : REDUCIBLE_EFFECTS)
					if (supp.get() == inst.func_188419_a()) {
						reducible = true;
						break;
					}

				if (reducible) {
					((EffectInstanceMixin) inst).setDuration(inst.func_76459_b() - 100);

					// The new duration is sent with a range of 100 around the user, so nearby
					// clients see the shortened timer.
					WyHelper.sendApplyEffectToAllNearby(entity, entity.func_213303_ch(), 100, inst);
				}
			}
		}

		// Visual halo every 5 ticks
		if (t % 5 == 0) {
			// Size and colour are written into the shared details object just before each spawn,
			// so every halo uses the values chosen at start.
			this.particleDetails.setSize(this.burstSize);
			this.particleDetails.setColor(this.color.getRGB());
			WyHelper.spawnParticleEffect(
					ModParticleEffects.HAOSHOKU_HAKI.get(), entity,
					entity.func_226277_ct_(),
					entity.func_226278_cu_(),
					entity.func_226281_cx_(),
					this.particleDetails);

			// Moves the dome to the user's current position at 1.0 above, so it follows them
			// during the hold; it was spawned at 1.5 above.
			if (this.discharge != null)
				this.discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0,
						entity.func_226281_cx_());
		}

		// Ambience every 10 ticks
		if (t % 10 == 0) {
			// Pitch is 0.5 plus a random float in [0, 1), giving 0.5 up to just under 1.5.
			entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(),
					SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());
		}

		// Light terrain “tap” every 100 ticks, mastery scales
		if (t % 100 == 0) {
			// Radius 50 is the semi tier and gets the light tap; radius 80 gets the wider, denser
			// one; raw (radius 20) clears nothing.
			if (this.radius == 50) {
				destroyNearbyBlocks(entity, 1.0F, 3);
			} else if (this.radius > 50) {
				destroyNearbyBlocks(entity, 2.0F, 5);
			}
		}
	}

	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
		// The cooldown counts from the end of the hold, including a hold that startContinuityEvent
		// stopped at once.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);

		// Cutting the dome's life to 10 ticks makes it vanish soon after release instead of
		// running its full 60.
		if (this.discharge != null)
			this.discharge.setAliveTicks(10);
	}

	/** Initial one-shot burst on cast. */
	private void applyZazaUnconsciousBurst(LivingEntity user, int duration) {
		// Uses the tier radius set in startContinuityEvent just before this call, filtered by the
		// user's enemy-faction predicate.
		List<LivingEntity> targets = WyHelper.getNearbyLiving(user.func_213303_ch(), user.field_70170_p, this.radius,
				ModEntityPredicates.getEnemyFactions(user));

		for (LivingEntity target : targets) {
			// Read before any change, and the same value goes into both the Pre and the Post
			// event.
			boolean hadAlready = target.func_70644_a(ZazaEffects.ZAZA_UNCONSCIOUS.get());
			HakiKnockoutEvent.Pre pre = new HakiKnockoutEvent.Pre(target, user, hadAlready, duration);
			// A cancelled Pre event skips the target entirely: no knockout, no Post event and no
			// extra effect.
			if (MinecraftForge.EVENT_BUS.post(pre))
				continue;

			EffectInstance existing = target.func_70660_b(ZazaEffects.ZAZA_UNCONSCIOUS.get());
			if (existing != null) {
				// An existing knockout is never shortened: 1200 ticks left stays 1200, while 300
				// left becomes 900.
				int newDur = Math.max(existing.func_76459_b(), duration);
				((EffectInstanceMixin) existing).setDuration(newDur);
			} else {
				target.func_195064_c(new EffectInstance(ZazaEffects.ZAZA_UNCONSCIOUS.get(), duration, 1, false, false));
			}

			HakiKnockoutEvent.Post post = new HakiKnockoutEvent.Post(target, user, hadAlready, duration);
			MinecraftForge.EVENT_BUS.post(post);
			// A 100-tick extra effect at amplifier 0 goes to every target whose Pre event was not
			// cancelled, even if it was already unconscious.
			target.func_195064_c(new EffectInstance(Effects.field_76431_k, 100, 0));
		}
	}

	/** Light spherical tap that clears scattered blocks around the user. */
	private void destroyNearbyBlocks(LivingEntity entity, float density, int range) {
		// One mutable position is reused for every sample point.
		BlockPos.Mutable mut = new BlockPos.Mutable();
		float x0 = (float) entity.func_226277_ct_();
		float z0 = (float) entity.func_226281_cx_();
		int i = 0;

		// With density 1 and range 3, rho runs from -3 to 3 (π floors to 3) and phi from 0 to 3,
		// giving 28 pairs. With density 2 and range 5, rho runs from -10 to 6 and phi from 0 to
		// 10, giving 187 pairs.
		for (int rho = (int) (-range * density); rho <= Math.PI * density; rho++) {
			for (int phi = 0; phi <= range * density; phi++) {
				i++;
				// Only every fifth pair is used, so 28 pairs yield 5 and 187 pairs yield 37.
				if (i % 5 != 0)
					continue;

				float phi1 = phi / density;
				float rho1 = rho / density;

				// Each used pair samples five radii, 0, 5, 10, 15 and 20. x and z are each shifted
				// by randomWithRange(-3, 3), and y starts 2 below the user.
				for (int r = 0; r <= 20; r += 5) {
					float x = (float) (x0 + r * (float) Math.cos(phi1) * (float) Math.cos(rho1)
							+ WyHelper.randomWithRange(-3, 3));
					float y = (float) (entity.func_226278_cu_() - 2 + r * (float) Math.sin(phi1));
					float z = (float) (z0 + r * (float) Math.cos(phi1) * (float) Math.sin(rho1)
							+ WyHelper.randomWithRange(-3, 3));

					mut.func_189532_c(x, y, z);
					net.minecraft.block.BlockState state = entity.field_70170_p.func_180495_p(mut);

					net.minecraft.block.BlockState above = entity.field_70170_p.func_180495_p(mut.func_177984_a());
					// A sample is cleared only when the block above fails the material test and
					// func_218141_a with the user's position and 3.0 is false. Placement is also
					// gated by the CORE_FOLIAGE_ORE protection rules.
					if (!above.func_185904_a().func_76220_a() && !mut.func_218141_a(entity.func_233580_cy_(), 3.0)) {
						if (AbilityHelper.placeBlockIfAllowed(entity, mut, Blocks.field_150350_a.func_176223_P(),
								DefaultProtectionRules.CORE_FOLIAGE_ORE)) {
							// Uses the state read before replacement, so the world event refers to
							// the removed block, not the air.
							entity.field_70170_p.func_217379_c(2001, mut, Block.func_196246_j(state));
						}
					}
				}
			}
		}
	}

	@Override
	public ResourceLocation getIcon(LivingEntity player) {
		// Uses the same thresholds as startContinuityEvent, read from current XP, so the icon can
		// change between casts.
		float haoLevel = HakiDataCapability.get(player).getTotalHakiExp() / 100.0F;
		int level = 0;
		if (haoLevel > 1.0F && haoLevel <= 1.75F)
			level = 1;
		else if (haoLevel > 1.75F)
			level = 2;
		return ICONS[level];
	}
}
