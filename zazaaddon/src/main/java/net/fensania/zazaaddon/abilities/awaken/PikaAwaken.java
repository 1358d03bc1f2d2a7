/*
 * Adds a held punch stance that, while its inherited continuous component runs, raises six
 * attributes, shows a colored skin overlay, emits light particles and keeps a regeneration effect
 * going. The constructor registers the modifiers with statsComponent and hooks start, tick and end
 * events onto continuousComponent. The start event applies the modifiers and shows the overlay,
 * and the end event undoes both, so the two events must stay paired. Hits spawn particles at the
 * target with no other effect, and the unlock check always refuses.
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
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class PikaAwaken extends PunchAbility3 {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/pikaawaken.png");
	
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "pika_awaken", Pair.of("Awakens the power of light, enhancing speed, force, and movement with radiant energy.", null));

	/**
	 * HOLD_TIME is shown in the tooltip and also returned by getPunchHoldTime, so the two stay
	 * equal; COOLDOWN likewise feeds both the tooltip and getPunchCooldown.
	 */
	private static final float HOLD_TIME = 400f;
	private static final float COOLDOWN = 950f;
	
	public static final AbilityCore<PikaAwaken> INSTANCE = new AbilityCore.Builder<PikaAwaken>("Pika Awaken", AbilityCategory.DEVIL_FRUITS, PikaAwaken::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME), ChangeStatsComponent.getTooltip())
	        .setUnlockCheck(PikaAwaken::canUnlock)
			.setSourceHakiNature(SourceHakiNature.HARDENING)
			.setSourceType(SourceType.FIST)
	        .setIcon(DEFAULT_ICON)
	        .build();

	/**
	 * These modifiers reference INSTANCE, so they must stay declared below it: static fields
	 * initialize in text order, and moving them above would capture a null core. MULTIPLY_BASE
	 * adds 45% of the attribute's base, so a base of 2.0 gains 0.9; the other four add flat
	 * amounts.
	 */
	private static AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-57e5-478f-b15c-6295eb1b375f"), INSTANCE, "Pika Awaken Multiplier", 0.45D, AttributeModifier.Operation.MULTIPLY_BASE);
	private static AbilityAttributeModifier MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("759964a5-5347-4509-9beb-19271539224a"), INSTANCE, "Pika Awaken Movement", 0.06D, AttributeModifier.Operation.ADDITION);
	private static AbilityAttributeModifier JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("625815e8-ace3-4ec5-bf6f-8c89431c29fb"), INSTANCE, "Pika Awaken Jump", 2.0D, AttributeModifier.Operation.ADDITION);
	private static AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3728e0ba-ec61-422c-9d76-0693e9b08107"), INSTANCE, "Pika Awaken Punch Damage", 1.0D, AttributeModifier.Operation.ADDITION);
	private static AbilityAttributeModifier ARMOR_MODIFIER = new AbilityAttributeModifier(UUID.fromString("5f9d64a5-5347-4509-9beb-19271539224a"), INSTANCE, "Pika Awaken Armor", 5.0D, AttributeModifier.Operation.ADDITION);
	
	private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#FFFF0080")).build();
	/**
	 * A per-instance overlay component that shares the static OVERLAY definition; only the
	 * continuity start and end events show and hide it.
	 */
	private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
	
	public PikaAwaken(AbilityCore<PikaAwaken> core) {
		super(core);
		
		this.addComponents(this.skinOverlayComponent);

		// The single MULTIPLIER is attached to both field_233825_h_ and field_233823_f_, so each
		// gains 45% of its own base value.
		this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
		this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
		this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
		this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
		this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
		// ARMOR_MODIFIER goes to TOUGHNESS and adds 5 to it.
		this.statsComponent.addAttributeModifier(ModAttributes.TOUGHNESS, ARMOR_MODIFIER);
		
		// The modifiers are only registered above; they take effect when the start event calls
		// applyModifiers, not at construction.
		this.continuousComponent.addStartEvent(this::startContinuityEvent);
		this.continuousComponent.addTickEvent(this::duringContinuityEvent);
		this.continuousComponent.addEndEvent(this::endContinuityEvent);
	}
	
	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		this.skinOverlayComponent.showAll(entity);
		this.statsComponent.applyModifiers(entity);
	}	

	private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
		// Particle spawning and regeneration run only when field_72995_K is false on the user's
		// world.
		if(!entity.field_70170_p.field_72995_K) {
			// Particles spawn only on continue times divisible by 3, such as 0, 3 and 6, so on one
			// tick in three rather than every tick.
			if(this.continuousComponent.getContinueTime() % 3 == 0.0F)
				WyHelper.spawnParticleEffect(ModParticleEffects.PIKA_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
			
			// Regeneration II, reapplied for one heal interval (25 ticks) whenever it has run out
			if(!entity.func_70644_a(Effects.field_76428_l))
				entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
		}
	}
	
	/**
	 * Hides the overlay and removes the same modifiers that the start event applied, which returns
	 * the user to unmodified stats.
	 */
	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
		this.skinOverlayComponent.hideAll(entity);
		this.statsComponent.removeModifiers(entity);
	}
	
	@Override
	public float getPunchDamage() {
		// A flat base punch damage of 1, separate from the +1 PUNCH_DAMAGE modifier added while
		// the stance runs.
		return 1f;
	}

	@Override
	public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
		// Only spawns particles at the target's position, on the side where field_72995_K is
		// false, and returns true for every target.
		if (!target.field_70170_p.field_72995_K) {
			WyHelper.spawnParticleEffect(ModParticleEffects.PIKA_CHARGING.get(), entity, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
		}

		return true;
	}
	
	@Override
	public Predicate<LivingEntity> canActivate() {
		// Punch effects apply only while the stance is running; unlike PawAwaken, the held item is
		// not checked here and the stance is not stopped after a hit.
		return (e) -> this.continuousComponent.isContinuous();
	}

	@Override
	public int getUseLimit() {
		return -1;
	}

	@Override
	public float getPunchCooldown() {
		return COOLDOWN;
	}

	@Override
	public boolean isParallel() {
		return true;
	}

	@Override
	public float getPunchHoldTime() {
		return HOLD_TIME;
	}
	
	/**
	 * Always returns false, so the unlock check passed to the builder never succeeds.
	 */
	private static boolean canUnlock(LivingEntity entity) {
		return false;
	}

}
