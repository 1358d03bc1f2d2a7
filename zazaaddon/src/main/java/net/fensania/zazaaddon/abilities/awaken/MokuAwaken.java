/*
 * Implements a continuous punch ability that, while active, applies stat modifiers, refreshes a
 * potion effect, and cancels a set of damage sources on its user. Start records the user,
 * registers the instance on the Forge event bus and applies modifiers. The tick handler does
 * server-side upkeep. End clears the user, unregisters, removes modifiers and starts a cooldown
 * based on elapsed time. onDamage only acts between start and end, and only for the recorded user.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MokuAwaken extends PunchAbility3
{
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/mokuawaken.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.<String> registerDescriptionText("zazaaddon", "moku_awaken", new Pair[] { ImmutablePair
		.<String, Object> of("Dramatically increases the user's attacks and body functions through intensified heat." + " Makes the user immune to fire damage." + " Can be toggled on/off at will." ,
				null) });
	/**
	 * Passed both to triggerContinuity on use and to the continuous-duration tooltip.
	 */
	private static final int HOLD_TIME = 400;
	private static final int MIN_COOLDOWN = 250;
	private static final int MAX_COOLDOWN = 950;
	public static final AbilityCore<MokuAwaken> INSTANCE = new AbilityCore.Builder("Moku Awaken", AbilityCategory.DEVIL_FRUITS, MokuAwaken::new).addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(HOLD_TIME), CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN), ChangeStatsComponent.getTooltip() })
			.setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(new SourceType[] { SourceType.FIST }).setIcon(DEFAULT_ICON).build();

	/**
	 * Not final, because these are assigned in the static block below, which runs after INSTANCE
	 * exists.
	 */
	private static AbilityAttributeModifier MULTIPLIER;
	private static AbilityAttributeModifier MOVEMENT_MODIFIER;
	private static AbilityAttributeModifier JUMP_MODIFIER;
	private static AbilityAttributeModifier PUNCH_MODIFIER;

	private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#F5F5F5CC")).build();

	private final SkinOverlayComponent skinOverlayComponent;
	/**
	 * This ability's own continuous component drives start, tick, end, onDamage and canActivate.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true);
	private LivingEntity currentUser;

	/**
	 * Java initializes statics in textual order, so INSTANCE is already built here and each
	 * modifier receives a non-null core.
	 */
	static
	{
		// With MULTIPLY_BASE, 0.45 adds 45% of base; the same modifier object is attached to two
		// attributes below.
		MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-56e5-478f-b25c-6395eb1b375f"), INSTANCE, "Moku Awaken Modifier", 0.45d, AttributeModifier.Operation.MULTIPLY_BASE);
		MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("759964a5-5347-4309-9beb-19271549224a"), INSTANCE, "Moku Awaken Movement Modifier", 0.06d, AttributeModifier.Operation.ADDITION);
		JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3758e2ba-ace3-4ec5-bf6f-0693e9b07108"), INSTANCE, "Moku Awaken Jump Modifier", 2d, AttributeModifier.Operation.ADDITION);
		PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3758e0ba-ec61-422c-9d76-0693e9b08107"), INSTANCE, "Moku Awaken Punch Damage Modifier", 1d, AttributeModifier.Operation.ADDITION);
	}

	public MokuAwaken(AbilityCore<MokuAwaken> core)
	{
		super(core);
		this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

		this.addComponents(this.skinOverlayComponent, this.continuousComponent);
		this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
		this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
		this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
		this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
		this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);

		this.continuousComponent.addStartEvent(this::startContinuityEvent);
		this.continuousComponent.addTickEvent(this::duringContinuityEvent);
		this.continuousComponent.addEndEvent(this::endContinuityEvent);
		this.addUseEvent(this::useEvent);
		
		this.setDisplayIcon(DEFAULT_ICON);

		// Instances listen for LivingAttackEvent only while continuous, and onDamage still
		// filters by currentUser.

	}

	/**
	 * Each use hands the request to the continuous component with the fixed duration; start and
	 * end fire from there.
	 */
	private void useEvent(LivingEntity entity, IAbility ability) { this.continuousComponent.triggerContinuity(entity, HOLD_TIME); }
	
	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		this.skinOverlayComponent.showAll(entity);
		this.currentUser = entity;
		// Registration must follow setting currentUser, because onDamage ignores events while
		// currentUser is null.
		MinecraftForge.EVENT_BUS.register(this);
		this.statsComponent.applyModifiers(entity);
	}

	private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
		if (!entity.field_70170_p.field_72995_K)
		{
			// Particles spawn on every third tick-event call, on the server only.
			if(this.continuousComponent.getContinueTime() % 3 == 0)
				WyHelper.spawnParticleEffect((ParticleEffect<?>) ModParticleEffects.MOKU_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
			
			// A 25-tick effect is reapplied every 25 ticks so it heals, and it lapses shortly after the ability stops.
			if(this.continuousComponent.getContinueTime() % 25 == 0)
				entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
			// These calls run on every server tick-event call, and the func_223314_ad value is
			// forced to 0 whenever it is positive.
			entity.func_70066_B();
			if(entity.func_223314_ad() > 0)
				entity.func_241209_g_(0);
			
		}
	}

	private void endContinuityEvent(LivingEntity entity, IAbility ability)
	{
		this.skinOverlayComponent.hideAll(entity);
		this.currentUser = null;
		// Unregistering stops onDamage from being called after the ability ends; currentUser is
		// cleared first, so any late event is ignored.
		MinecraftForge.EVENT_BUS.unregister(this);
		this.statsComponent.removeModifiers(entity);

		// Set Cooldown Here
		float cd = MIN_COOLDOWN + this.continuousComponent.getContinueTime();
		if(cd > MAX_COOLDOWN)
			cd = MAX_COOLDOWN;

		this.cooldownComponent.startCooldown(entity, cd);

	}
	
	/**
	 * HIGHEST priority lets the cancel happen before normal-priority listeners see the event.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onDamage(LivingAttackEvent event)
	{
		
		if ((continuousComponent.isContinuous()) && currentUser != null)
		{
			LivingEntity e = event.getEntityLiving();
			// Every living entity's attack event reaches this handler, so hits on anyone other
			// than the recorded user are left untouched.
			if(e != this.currentUser)
				return;
			
			DamageSource src = event.getSource();
			// Cancels the event for any source flagged by func_76347_k and for four specific
			// DamageSource constants, compared by identity; all other damage proceeds.
			if(src.func_76347_k() || src == DamageSource.field_76371_c || src == DamageSource.field_190095_e || src == DamageSource.field_76372_a || src == DamageSource.field_76370_b)
				event.setCanceled(true);

		}
	}


	@Override
	public float getPunchDamage() { return 1F; }

	@Override
	public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) { return true; }

	@Override
	public boolean isParallel() { return true; }

	@Override
	public Predicate<LivingEntity> canActivate() { return e -> this.continuousComponent.isContinuous() && e.func_184614_ca().func_190926_b(); }

	@Override
	public int getUseLimit() { return -1; }

	@Override
	public float getPunchCooldown() { return -1.0F; }
}
