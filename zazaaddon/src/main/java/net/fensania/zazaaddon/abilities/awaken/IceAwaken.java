/*
 * Continuous punch ability in the DEVIL_FRUITS category. Its start event shows a tinted skin
 * overlay and applies five attribute modifiers. Every tick on the side where field_72995_K is
 * false, the tick event spawns particles every third count and keeps an effect running. The
 * ability stops on contact with the fluid tag field_206959_a. Punches apply FROSTBITE to the
 * target. The static block builds INSTANCE first and then the modifiers, because each modifier
 * takes INSTANCE; the constructor attaches those modifiers to the inherited statsComponent.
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
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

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
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class IceAwaken extends PunchAbility3 {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/hieawaken.png");
    /**
     * The text is registered under the key "HieAwaken" in the "zazaaddon" namespace and reaches
     * the ability through addDescriptionLine in the static block.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "HieAwaken", new Pair[]{
        ImmutablePair.of("The user coats their hands and weapons with lightning, enabling the use of other electric skills and giving the chance to stun foes.", null)
    });
    /**
     * Used only for the ContinuousComponent tooltip. getPunchHoldTime returns the same 400 as a
     * literal, so the two must be changed together.
     */
    private static final float HOLD_TIME = 400.0F;
    /**
     * Used only for the cooldown tooltip. getPunchCooldown repeats 950 as a literal.
     */
    private static final float COOLDOWN = 950.0F;
    public static final AbilityCore<IceAwaken> INSTANCE;
    /**
     * Assigned in the static block after INSTANCE exists, and read by the constructor when it
     * attaches them to statsComponent.
     */
    private static AbilityAttributeModifier MULTIPLIER;
    private static AbilityAttributeModifier MOVEMENT_MODIFIER;
    private static AbilityAttributeModifier JUMP_MODIFIER;
    private static AbilityAttributeModifier PUNCH_MODIFIER;
    private static final AbilityOverlay OVERLAY = (AbilityOverlay)(new AbilityOverlay.Builder()).setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#99e6ff99")).build();
    /**
     * Kept as a field so the start and end events show and hide the same overlay instance.
     */
    private final SkinOverlayComponent skinOverlayComponent;

    public IceAwaken(AbilityCore<IceAwaken> core) {
        super(core);
        // The empty array means OVERLAY is the only overlay this component carries.
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY, new AbilityOverlay[0]);
        // Registering the component ties it to this ability.
        this.addComponents(new AbilityComponent[]{this.skinOverlayComponent});
        // One MULTIPLIER on two attributes. MULTIPLY_BASE at 0.45 adds 45% of each attribute's
        // base value, so a base of 4.0 gains 1.8.
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
        // The start and end handlers are paired: one shows the overlay and applies modifiers, the
        // other hides it and removes them.
        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.showAll(entity);
        this.statsComponent.applyModifiers(entity);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        // Particles and the effect are handled only where field_72995_K is false.
        if (!entity.field_70170_p.field_72995_K) {
            // Fires when getContinueTime() is a multiple of 3, such as 0, 3 and 6.
            if (this.continuousComponent.getContinueTime() % 3.0F == 0.0F) {
                WyHelper.spawnParticleEffect(ModParticleEffects.HIE_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            }

            // Regeneration II lasts one heal interval (25 ticks) and is re-added once it has run
            // out, so it heals while the ability runs and runs out within 25 ticks of the end.
            if (!entity.func_70644_a(Effects.field_76428_l))
                entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));
        }

        // Entering water ends the ability
        if (!entity.field_70170_p.field_72995_K && entity.func_208600_a(FluidTags.field_206959_a)) {
            // Stopping continuity here ends the hold before HOLD_TIME runs out.
            this.continuousComponent.stopContinuity(entity);
        }

    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        // Removes the same five modifiers that startContinuityEvent applied.
        this.statsComponent.removeModifiers(entity);
    }

    @Override
    public float getPunchDamage() {
        // Base punch damage for this ability. PUNCH_MODIFIER separately adds 1.0 to the
        // PUNCH_DAMAGE attribute while active.
        return 1.0F;
    }

    @Override
    public boolean onHitEffect(LivingEntity attacker, LivingEntity target, ModDamageSource source) {
        if (!target.field_70170_p.field_72995_K) {
            // FROSTBITE lasts 100 ticks at amplifier 0. The flags are ambient false, visible
            // particles and shown icon.
            target.func_195064_c(new EffectInstance(ModEffects.FROSTBITE.get(), 100, 0, false, true, true));

            // The particles are placed at the target's coordinates, but the attacker is passed as
            // the entity argument.
            WyHelper.spawnParticleEffect(ModParticleEffects.HIE_LOGIA.get(), attacker, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
        }

        // Returns true whether or not the effect branch ran.
        return true;
    }

    @Override
    public Predicate<LivingEntity> canActivate() {
        return (entity) -> {
            // The punch can activate only while continuousComponent reports it is active.
            return this.continuousComponent.isContinuous();
        };
    }

    @Override
    public int getUseLimit() {
        return -1;
    }

    @Override
    public float getPunchCooldown() {
        // Same value as COOLDOWN, which feeds the tooltip.
        return 950.0F;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchHoldTime() {
        // Same value as HOLD_TIME, which feeds the tooltip.
        return 400.0F;
    }

    private static boolean canUnlock(LivingEntity user) {
        // Passed to setUnlockCheck below, and it returns false for every entity.
        return false;
    }

    static {
        // The chain sets the description, an advanced tooltip built from the cooldown, hold time
        // and stat change, the unlock check, IMBUING haki nature, PHYSICAL source type, ICE
        // element and icon, then builds the core.
        INSTANCE = ((AbilityCore.Builder)((AbilityCore.Builder)((AbilityCore.Builder)((AbilityCore.Builder)((AbilityCore.Builder)((AbilityCore.Builder)((AbilityCore.Builder)((AbilityCore.Builder)(new AbilityCore.Builder("IceAwaken", AbilityCategory.DEVIL_FRUITS, IceAwaken::new)).addDescriptionLine(DESCRIPTION)).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME), ChangeStatsComponent.getTooltip()})).setUnlockCheck(IceAwaken::canUnlock)).setSourceHakiNature(SourceHakiNature.IMBUING)).setSourceType(new SourceType[]{SourceType.PHYSICAL})).setSourceElement(SourceElement.ICE)).setIcon(DEFAULT_ICON))).build();
        // Needs INSTANCE, so this line must stay after the INSTANCE assignment.
        MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-57e5-478f-b15c-6295eb1b375f"), INSTANCE, "Ice Awaken Multiplier", 0.45, AttributeModifier.Operation.MULTIPLY_BASE);
        // ADDITION adds 0.06 directly to the attribute value, independent of its base.
        MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("759964a5-5347-4509-9beb-19271539224a"), INSTANCE, "Ice Awaken Movement", 0.06, AttributeModifier.Operation.ADDITION);
        // Adds a flat 2.0 to JUMP_HEIGHT while the ability is active.
        JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("620815e8-ace3-4ec5-bf6f-8c89431c29fb"), INSTANCE, "Ice Awaken Jump", 2.0, AttributeModifier.Operation.ADDITION);
        PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3728e0ba-ec61-422c-9d76-0693e9b08107"), INSTANCE, "Ice Awaken Punch Damage", 1.0, AttributeModifier.Operation.ADDITION);
    }
}
