/*
 * Grants a timed power-up that doubles as a punch. While its continuity runs, modifiers on five
 * attribute fields are applied, a skin overlay shows, particles spawn every third tick and an
 * effect is topped up, and each punch gives the target DEHYDRATION. Punches are allowed only while
 * continuity is active. statsComponent and continuousComponent are inherited; the constructor
 * registers the modifiers and hooks start, tick and end callbacks onto continuity, where start
 * applies and end removes the same modifiers and overlay. The unlock check refuses every user.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SunaAwaken extends PunchAbility3 {
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon",
			"textures/abilities/alts/sunaawaken.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
			"suna_awaken",
			ImmutablePair.of("Harnesses the power of sand to enhance the user's speed and strength. Dehydrates enemies on hit."
					, null));
	/**
	 * Both constants feed only the tooltip; getPunchHoldTime and getPunchCooldown return 400 and
	 * 950 as literals, so each pair must stay equal.
	 */
	private static final float HOLD_TIME = 400f;
	private static final float COOLDOWN = 950f;
	public static final AbilityCore<SunaAwaken> INSTANCE = new AbilityCore.Builder<>("Suna Awaken",
			AbilityCategory.DEVIL_FRUITS, SunaAwaken::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					ContinuousComponent.getTooltip(HOLD_TIME),
					ChangeStatsComponent.getTooltip())
			.setUnlockCheck((user) -> canUnlock(user))
			.setSourceHakiNature(SourceHakiNature.HARDENING)
			.setSourceType(SourceType.FIST)
			.setIcon(DEFAULT_ICON)
			.build();

	/**
	 * Declared after INSTANCE because static initializers run in text order, so INSTANCE is
	 * already built when passed in. MULTIPLY_BASE adds 0.45 times the attribute's
	 * pre-multiplication value, so 10 becomes 14.5; this one modifier goes on two attributes.
	 */
	private static AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(
			UUID.fromString("efa08cbd-57e5-478f-b15c-6255eb1b375f"), INSTANCE, "Suna Awaken Multiplier", 0.45D,
			AttributeModifier.Operation.MULTIPLY_BASE);
	/**
	 * ADDITION modifiers add their amount directly: 0.06 to movement here, and below, 2.0 to
	 * JUMP_HEIGHT and 1.0 to PUNCH_DAMAGE.
	 */
	private static AbilityAttributeModifier MOVEMENT_MODIFIER = new AbilityAttributeModifier(
			UUID.fromString("4718e0ba-5347-4509-9beb-19271539224a"), INSTANCE, "Suna Awaken Movement", 0.06D,
			AttributeModifier.Operation.ADDITION);
	private static AbilityAttributeModifier JUMP_MODIFIER = new AbilityAttributeModifier(
			UUID.fromString("4628e0ab-ace3-4ec5-bf9f-8c89431c29fb"), INSTANCE, "Suna Awaken Jump", 2.0D,
			AttributeModifier.Operation.ADDITION);
	private static AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(
			UUID.fromString("3728e0ba-ace4-422c-9d76-0693e9b08107"), INSTANCE, "Suna Awaken Punch Damage", 1.0D,
			AttributeModifier.Operation.ADDITION);

	private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#C2B280CC")).build();

	private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
	
	public SunaAwaken(AbilityCore<SunaAwaken> core) {
		super(core);
		// statsComponent and continuousComponent are inherited, not declared here, so only the
		// overlay is added.
		this.addComponents(this.skinOverlayComponent);
		
		// Modifiers are only registered here; the continuity callbacks apply and remove them.
		this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
		this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
		this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
		this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
		this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
		// Hooked after super(core), so the inherited continuousComponent already exists; the three
		// callbacks run at continuity start, on each tick and at the end.
		this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);

		this.setDisplayIcon(DEFAULT_ICON);
	}
	
	/**
	 * Overlay and modifiers go on together here and come off together in endContinuityEvent; keep
	 * the two callbacks symmetrical so nothing applied here outlives the continuity.
	 */
	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		this.skinOverlayComponent.showAll(entity);
		this.statsComponent.applyModifiers(entity);
	}
 
	private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
		// Particles and the effect are handled only when field_72995_K is false.
		if (!entity.field_70170_p.field_72995_K) {
			// Spawns a particle burst at the user's position on every third continuity tick, when
			// the time is 0, 3, 6 and so on.
			if (this.continuousComponent.getContinueTime() % 3 == 0) {
				WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.SUNA_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
			}
			// Regeneration II lasts one heal interval (25 ticks) and is re-added once it has run
			// out, so it heals while continuity lasts and runs out within 25 ticks after it ends.
			if (!entity.func_70644_a(Effects.field_76428_l))
				entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
		}
	}
	
	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
		this.skinOverlayComponent.hideAll(entity);
		this.statsComponent.removeModifiers(entity);
	}
 
	/**
	 * Fixed at 1.0 for every hit, separate from the PUNCH_DAMAGE attribute modifier.
	 */
	@Override
	public float getPunchDamage() {
		return 1.0F;
	}

	@Override
	public boolean onHitEffect(LivingEntity attacker, LivingEntity target, ModDamageSource source) {
		if (!target.field_70170_p.field_72995_K) {
			target.func_195064_c(new EffectInstance((Effect) ModEffects.DEHYDRATION.get(), 100, 0, false, true, true));
			WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.SUNA_LOGIA.get(), attacker, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
		}
		return true;
	}
	
	@Override
	public Predicate<LivingEntity> canActivate() {
		return (user) -> {
			return this.continuousComponent.isContinuous();
		};
	}

	@Override
	public int getUseLimit() {
		return -1;
	}

	@Override
	public float getPunchCooldown() {
		return 950.0F;
	}
	
	@Override
	public boolean isParallel() {
		return true;
	}

	@Override
	public float getPunchHoldTime() {
		return 400.0F;
	}
	
	/**
	 * Returns false for every user, so the unlock check set in the builder never passes.
	 */
	private static boolean canUnlock(LivingEntity user) {
	    	return false;
	}

}
