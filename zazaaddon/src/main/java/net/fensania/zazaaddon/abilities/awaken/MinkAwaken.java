/*
 * Gives Mink players a racial buff with two alt modes that runs until stopped. Using the ability
 * checks the race, marks the ability active and starts continuity. The start event then applies
 * the current mode's attribute modifier and, in DEFENCE, shows a body overlay. While it runs,
 * every third tick spawns a particle effect for the mode, and switching modes swaps the modifiers
 * and the overlay at once. Ending removes both modifiers, hides the overlay and starts a cooldown
 * of twice the active time, at least 100 ticks.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.UUID;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MinkAwaken extends Ability {

    private static final ResourceLocation ICON_SPEED = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/mink_speed.png");
    private static final ResourceLocation ICON_DEFENCE = new ResourceLocation("zazaaddon",
            "textures/abilities/alts/mink_defence.png");

    private static final ITextComponent[] DESCRIPTION = new ITextComponent[0];
    private static final Color COLOR = WyHelper.hexToRGB("#33669999");

    /**
     * Unlocking goes through canUnlock, and the speed icon also serves as the default icon.
     */
    public static final AbilityCore<MinkAwaken> INSTANCE = new AbilityCore.Builder<>("MinkAwaken",
            AbilityCategory.RACIAL, MinkAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .setUnlockCheck(MinkAwaken::canUnlock)
            .setIcon(ICON_SPEED)
            .build();

    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setOverlayPart(AbilityOverlay.OverlayPart.BODY)
            .setColor(COLOR)
            .build();

    /**
     * MULTIPLY_BASE adds the base value times 1.5, so a base of 0.1 with no other modifiers
     * becomes 0.1 + 0.15 = 0.25. The fixed UUID lets removeModifiers find this same modifier every
     * time.
     */
    private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("e158d542-5644-4921-9d5f-895f0b0a164c"),
            INSTANCE,
            "Mink Speed Modifier",
            1.5D,
            AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * Adds a flat 5 to the toughness attribute while in DEFENCE mode.
     */
    private static final AbilityAttributeModifier TOUGHNESS_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("12345678-1234-1234-1234-123456789abc"),
            INSTANCE,
            "Mink Defence Toughness",
            5D,
            AttributeModifier.Operation.ADDITION);

    public enum Mode {
        SPEED, DEFENCE
    }

    /**
     * Started with no duration, so it runs until the ability is used again or ended.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::startContinuityEvent)
            .addTickEvent(this::tickContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    /**
     * Two separate stat components let each mode's modifier be applied and removed on its own.
     */
    private final ChangeStatsComponent speedStats = new ChangeStatsComponent(this);
    private final ChangeStatsComponent defenseStats = new ChangeStatsComponent(this);

    private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
    private final AltModeComponent<Mode> altModeComponent = new AltModeComponent<>(this, Mode.class, Mode.SPEED)
            .addChangeModeEvent((entity, ability, mode) -> onModeChange(entity, ability, (Mode) mode));

    /**
     * Updated on every mode change; the logic below reads altModeComponent instead.
     */
    private Mode currentMode = Mode.SPEED;
    /**
     * True between useEvent and endContinuityEvent; applyModeModifier does nothing while it is
     * false, and onModeChange only touches modifiers while it is true.
     */
    private boolean abilityActive = false;

    public MinkAwaken(AbilityCore<MinkAwaken> core) {
        super(core);
        this.isNew = true;

        // Setup attributes
        this.speedStats.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        this.defenseStats.addAttributeModifier(ModAttributes.TOUGHNESS.get(), TOUGHNESS_MODIFIER);

        this.addComponents(
                this.continuousComponent,
                this.speedStats,
                this.defenseStats,
                this.skinOverlayComponent,
                this.altModeComponent);

        // Setup use event
        this.addUseEvent(this::useEvent);

        // Can only use if fruitless
        this.addCanUseCheck(AbilityLimits::fruitless);
        super.setDisplayIcon(ICON_SPEED);
    }

    /**
     * A missing stats capability, or any exception while reading the race, aborts with no message.
     * A non-Mink player gets a message and nothing starts.
     */
    private void useEvent(LivingEntity entity, IAbility ability) {
        // Verify entity is mink race
        IEntityStats props = EntityStatsCapability.get(entity);
        if (props == null)
            return;
        boolean isMink = false;
        try {
            if (props.getRace() != null) {
                isMink = (ModValues.MINK.equals(props.getRace()));
            }
        } catch (Throwable t) {
            return;
        }
        if (!isMink) {
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(
                        new StringTextComponent("Only Mink players can use this ability!"),
                        entity.func_110124_au());
            }
            return;
        }
        // Start the continuous effect
        this.abilityActive = true;
        this.continuousComponent.triggerContinuity(entity);
    }

    /**
     * Modifiers go on first; the overlay is shown only in DEFENCE, so SPEED starts without it.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Apply current mode modifiers
        applyModeModifier(entity);

        // Show the skin overlay in defence mode
        if (altModeComponent.isMode(Mode.DEFENCE)) {
            this.skinOverlayComponent.showAll(entity);
        }
    }

    /**
     * When continue time is a multiple of 3 (3, 6, 9 and so on), this spawns the current mode's
     * particle effect at the entity's position. It does so only while the flag on the entity's
     * world checked here is false.
     */
    private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
        if (!entity.field_70170_p.field_72995_K) {
            if (altModeComponent.isMode(Mode.SPEED) && continuousComponent.getContinueTime() % 3 == 0) {
                WyHelper.spawnParticleEffect(ModParticleEffects.ELECTRO_CHARGING.get(), entity,
                        entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

            } else if (altModeComponent.isMode(Mode.DEFENCE) && continuousComponent.getContinueTime() % 3 == 0) {
                WyHelper.spawnParticleEffect(ModParticleEffects.GORO_LOGIA.get(), entity,
                        entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

            }
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Remove modifiers
        removeModeModifier(entity);

        // Hide the skin overlay
        this.skinOverlayComponent.hideAll(entity);

        this.abilityActive = false;
        // Calculate cooldown based on duration
        float timeActive = this.continuousComponent.getContinueTime();
        // For example, 30 active ticks give 60, which is raised to 100, while 400 ticks give 800.
        float cooldown = Math.max(100, timeActive * 2); // Minimum 5 seconds

        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    /**
     * The icon follows the mode even while the ability is inactive; modifiers and overlay change
     * only while it is running.
     */
    private void onModeChange(LivingEntity entity, IAbility ability, Mode mode) {
        this.currentMode = mode;

        // Change display icon based on mode
        if (mode == Mode.SPEED) {

            super.setDisplayIcon(ICON_SPEED);
        } else if (mode == Mode.DEFENCE) {

            super.setDisplayIcon(ICON_DEFENCE);
        }

        // If ability is active, reapply modifiers
        if (abilityActive) {
            // Removing before applying leaves only the new mode's modifier in place.
            removeModeModifier(entity);
            applyModeModifier(entity);
            if (mode == Mode.DEFENCE) {
                this.skinOverlayComponent.showAll(entity);
            } else {
                this.skinOverlayComponent.hideAll(entity);
            }
        }
    }

    /**
     * Clears both modifiers before adding one, so repeated calls never stack the speed and
     * toughness bonuses.
     */
    private void applyModeModifier(LivingEntity entity) {
        if (!abilityActive)
            return;

        this.speedStats.removeModifiers(entity);
        this.defenseStats.removeModifiers(entity);

        if (altModeComponent.isMode(Mode.DEFENCE)) {
            this.defenseStats.applyModifiers(entity);
        } else if (altModeComponent.isMode(Mode.SPEED)) {
            this.speedStats.applyModifiers(entity);
        }
    }

    private void removeModeModifier(LivingEntity entity) {
        this.speedStats.removeModifiers(entity);
        this.defenseStats.removeModifiers(entity);
    }

    // Methods to manually switch modes if needed
    public void switchToSpeedMode(LivingEntity entity) {
        // Goes through setMode, so onModeChange runs and live modifiers follow the new mode.
        this.altModeComponent.setMode(entity, Mode.SPEED);
    }

    public void switchToDefenceMode(LivingEntity entity) {
        this.altModeComponent.setMode(entity, Mode.DEFENCE);
    }

    /**
     * Unlocking needs the Mink race and at least 10000 doriki; a missing stats capability denies
     * it.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props != null && ModValues.MINK.equals(props.getRace()) && props.getDoriki() >= 10000;
    }
}
