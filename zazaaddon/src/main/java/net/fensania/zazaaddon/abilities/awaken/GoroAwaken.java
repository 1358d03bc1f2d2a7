/*
 * Grants a toggled lightning state that buffs the user and adds a paralysis chance to punches.
 * While the continuous state runs, the start event shows a tinted skin overlay and applies five
 * attribute modifiers, and the end event hides the overlay and removes them. Each server tick the
 * state spawns particles every third tick, keeps regeneration topped up and stops the state when
 * the user's eyes are in water. The punch overrides enable hits only while the state is on, and
 * each hit has a 12% chance to paralyse the target.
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
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class GoroAwaken extends PunchAbility3 {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/goro_awaken.png");

    /**
     * Registered under the key GoroAwaken in the zazaaddon namespace; the builder below uses the
     * same name.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "GoroAwaken",
            Pair.of("The user coats their hands and weapons with lightning, enabling the use of other electric skills and giving the chance to stun foes.", null));

    /**
     * Compared against nextFloat() in [0, 1), so about 12 hits in 100 paralyse.
     */
    private static final float PARALYSIS_CHANCE = 0.12f;
    /**
     * Used for both the tooltip and getPunchHoldTime, so one change updates both.
     */
    private static final float HOLD_TIME = 400F;
    /**
     * Shared by the cooldown tooltip and getPunchCooldown.
     */
    private static final float COOLDOWN = 950F;

    public static final AbilityCore<GoroAwaken> INSTANCE = new AbilityCore.Builder("GoroAwaken", AbilityCategory.DEVIL_FRUITS, GoroAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD_TIME),
                    ChangeStatsComponent.getTooltip())
            .setUnlockCheck(GoroAwaken::canUnlock)
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.PHYSICAL)
            .setSourceElement(SourceElement.LIGHTNING)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * One modifier is shared by two attributes, adding 0.45 times each base value; the UUIDs keep
     * each modifier identifiable so removeModifiers can take off exactly what applyModifiers
     * added.
     */
    private static AbilityAttributeModifier MULTIPLIER = new AbilityAttributeModifier(UUID.fromString("efa08cbd-58e5-478f-b15c-6215eb1b375f"), INSTANCE, "Goro Awaken Multiplier", 0.45, AttributeModifier.Operation.MULTIPLY_BASE);
    /**
     * Flat additions: +0.06 movement, +2 jump height and +1 punch damage.
     */
    private static AbilityAttributeModifier MOVEMENT_MODIFIER = new AbilityAttributeModifier(UUID.fromString("759964a5-5447-4509-9beb-19271539224a"), INSTANCE, "Goro Awaken Movement", 0.06, AttributeModifier.Operation.ADDITION);
    private static AbilityAttributeModifier JUMP_MODIFIER = new AbilityAttributeModifier(UUID.fromString("520815e8-ace3-4ec5-bf6f-8c39431c29fb"), INSTANCE, "Goro Awaken Jump", 2F, AttributeModifier.Operation.ADDITION);
    private static AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("3a28e0ba-ec61-422c-9d76-0293e9b08107"), INSTANCE, "Goro Awaken Punch Damage", 1F, AttributeModifier.Operation.ADDITION);

    /**
     * The two strings are joined into one hex string before hexToRGB, so the overlay colour and
     * its last component come from a single value.
     */
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setRenderType(AbilityOverlay.RenderType.NORMAL).setColor(WyHelper.hexToRGB("#a4f0d6" + "33")).build();

    private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

    public GoroAwaken(AbilityCore<IceAwaken> core) {
        super(core);

        this.addComponents(this.skinOverlayComponent);

        // Modifiers are only registered here; they reach the entity in startContinuityEvent and
        // leave in endContinuityEvent.
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);

        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
    }

    /**
     * The overlay and modifiers are switched on together, so endContinuityEvent must undo both.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.showAll(entity);
        this.statsComponent.applyModifiers(entity);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {

        // Particles and regeneration run only when field_72995_K is false.
        if (!entity.field_70170_p.field_72995_K) {

            // Every third tick of continue time, so at 0, 3, 6 and so on.
            if (this.continuousComponent.getContinueTime() % 3 == 0) {
                WyHelper.spawnParticleEffect(ModParticleEffects.GORO_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            }

            // Regeneration II lasts one heal interval (25 ticks) and is re-added once it has run
            // out, so it heals while the ability runs and runs out within 25 ticks of the end.
            if (!entity.func_70644_a(Effects.field_76428_l))
                entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));

        }

        // Stop once the user's eyes are in water
        if (!entity.field_70170_p.field_72995_K && entity.func_208600_a(FluidTags.field_206959_a))
        {
            // Stopping here triggers endContinuityEvent, which hides the overlay and removes the
            // modifiers.
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        this.statsComponent.removeModifiers(entity);
    }

    @Override
    public float getPunchDamage() {
        // A fixed 5 regardless of level; the +1 PUNCH_DAMAGE modifier is separate.
        return 5F;
    }

    @Override
    public boolean onHitEffect(LivingEntity attacker, LivingEntity target, ModDamageSource source) {
        // The roll uses the attacker's random and happens only server-side; the target gets
        // paralysis for 100 ticks at amplifier 0 with particles at its position.
        if (!target.field_70170_p.field_72995_K && attacker.func_70681_au().nextFloat() < PARALYSIS_CHANCE) {
            target.func_195064_c(new EffectInstance(ModEffects.PARALYSIS.get(), 100, 0, false, true, true));
            WyHelper.spawnParticleEffect(ModParticleEffects.GORO_LOGIA.get(), attacker, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
        }
        // Returns true whether or not paralysis was applied.
        return true;
    }

    @Override
    public Predicate<LivingEntity> canActivate() {
        // Ignores the entity passed in and reads this ability's own continuous state, so punches
        // are enabled only while the state is on.
        return entity -> continuousComponent.isContinuous();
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
     * Always false, so this check never unlocks the ability.
     */
    private static boolean canUnlock(LivingEntity player) {
        return false;
    }

}
