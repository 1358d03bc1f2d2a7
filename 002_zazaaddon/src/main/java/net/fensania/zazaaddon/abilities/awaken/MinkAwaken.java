/*
 * A racial ability for Mink-race entities that, while held, raises either movement speed or
 * toughness depending on the selected mode, with mode-specific particles and a body overlay in
 * defence mode. A use checks the race through the stats capability, then marks the ability active
 * and starts continuity, whose start, tick and end events apply the modifier, overlay and
 * particles. The abilityActive flag is state they share: the apply and remove helpers do nothing
 * unless it is set, so it must be true before continuity starts and stay true until the modifiers
 * are removed. Mode changes through the alt-mode component swap the icon and, while active, the
 * modifier and overlay.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MinkAwaken extends Ability {
    /**
     * Empty, so the basic tooltip adds no lines and the mode values show only through the advanced
     * description line.
     */
    private static final ITextComponent[] DESCRIPTION = new ITextComponent[0];
    private static final Color COLOR = WyHelper.hexToRGB("#33669999");

    private static final ResourceLocation ICON_SPEED = new ResourceLocation("zazaaddon", "textures/abilities/alts/mink_speed.png");
    private static final ResourceLocation ICON_DEFENCE = new ResourceLocation("zazaaddon", "textures/abilities/alts/mink_defence.png");

    public static final AbilityCore<MinkAwaken> INSTANCE = new AbilityCore.Builder("MinkAwaken", AbilityCategory.RACIAL, MinkAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                    (player, ability) -> {
                        // Yields text only when the ability passed in is this class, and null for
                        // any other ability.
                        if (ability instanceof MinkAwaken) {
                            String speed = "Speed Mode: 1.5 Movement Speed";
                            String defense = "Defence Mode: 3.0 Toughness";
                            return new StringTextComponent(speed + "\n" + defense);
                        }
                        return null;
                    }
            })
            .setIcon(ICON_SPEED)
            .build();

    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setOverlayPart(AbilityOverlay.OverlayPart.BODY)
            .setColor(COLOR)
            .build();

    /**
     * MULTIPLY_BASE adds base times 1.5 to the total, so a base movement speed of 0.1 with no
     * other modifiers becomes 0.1 + 0.15 = 0.25.
     */
    private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("e158d542-5644-4921-9d5f-895f0b0a164c"),
            INSTANCE,
            "Mink Speed Modifier",
            1.5,
            AttributeModifier.Operation.MULTIPLY_BASE
    );

    /**
     * A flat +3.0 on toughness; its fixed UUID is what the apply and remove helpers look up to
     * find it on the entity.
     */
    private static final AttributeModifier TOUGHNESS_MODIFIER = new AttributeModifier(
            UUID.fromString("12345678-1234-1234-1234-123456789abc"),
            "Mink Defence Toughness",
            3.0,
            AttributeModifier.Operation.ADDITION
    );

    /**
     * The start, tick and end events of this component carry all the modifier, overlay and
     * particle work for a hold.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::startContinuityEvent)
            .addTickEvent(this::tickContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final SkinOverlayComponent skinOverlayComponent;
    private final AltModeComponent<Mode> altModeComponent;

    /**
     * Guards both modifier helpers; it is set before continuity starts and cleared only after the
     * modifiers have been removed.
     */
    private boolean abilityActive = false;

    public enum Mode {
        SPEED,
        DEFENCE
    }

    /**
     * Written on each mode change; mode checks in this class go through altModeComponent instead.
     */
    private Mode currentMode = Mode.SPEED;

    public MinkAwaken(AbilityCore<MinkAwaken> core) {
        super(core);
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY, new AbilityOverlay[0]);
        this.altModeComponent = new AltModeComponent<>(this, Mode.class, Mode.SPEED)
                .addChangeModeEvent((entity, ability, mode) -> onModeChange(entity, ability, mode));

        this.isNew = true;
        this.addComponents(this.continuousComponent, this.statsComponent, this.skinOverlayComponent, this.altModeComponent);

        // The speed modifier is also registered with the stats component, while applyModeModifier
        // adds it directly only when no modifier with the same UUID is already on the attribute.
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        this.addUseEvent(this::useEvent);

        super.setDisplayIcon(ICON_SPEED);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        // With no stats capability the use is dropped silently.
        if (stats == null) return;

        boolean isMink = false;
        // Any error while reading the race aborts the use, and a null race leaves isMink false so
        // it falls into the rejection branch.
        try {
            if (stats.getRace() != null) {
                isMink = ModValues.MINK.equals(stats.getRace());
            }
        } catch (Throwable ignored) {
            return;
        }

        if (!isMink) {
            // Only players get the rejection message; other non-Mink entities are turned away
            // silently.
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(new StringTextComponent("Only Mink players can use this ability!"), entity.func_110124_au());
            }
            return;
        }

        // Must come before triggerContinuity, because the start event calls applyModeModifier,
        // which returns early while this flag is false.
        abilityActive = true;
        this.continuousComponent.triggerContinuity(entity);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        applyModeModifier(entity);
        if (this.altModeComponent.isMode(Mode.DEFENCE)) {
            this.skinOverlayComponent.showAll(entity);
        }
    }

    private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
        // Particles are spawned only when the world's remote flag is false, so client copies of
        // the ability skip this.
        if (!entity.field_70170_p.field_72995_K) {
            // Continue times 0, 3, 6 and so on pass the modulo test, so each mode spawns its
            // particle on every third tick of the hold.
            if (this.altModeComponent.isMode(Mode.SPEED) && this.continuousComponent.getContinueTime() % 3.0F == 0.0F) {
                WyHelper.spawnParticleEffect(
                        ModParticleEffects.ELECTRO_CHARGING.get(),
                        entity,
                        entity.func_226277_ct_(),
                        entity.func_226278_cu_(),
                        entity.func_226281_cx_()
                );
            } else if (this.altModeComponent.isMode(Mode.DEFENCE) && this.continuousComponent.getContinueTime() % 3.0F == 0.0F) {
                WyHelper.spawnParticleEffect(
                        ModParticleEffects.GORO_LOGIA.get(),
                        entity,
                        entity.func_226277_ct_(),
                        entity.func_226278_cu_(),
                        entity.func_226281_cx_()
                );
            }
        }
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Runs before abilityActive is cleared, since removeModeModifier returns early once the
        // flag is false.
        removeModeModifier(entity);
        this.skinOverlayComponent.hideAll(entity);
        abilityActive = false;
        // Cooldown is twice the hold time with a floor of 100: a 30-tick hold gives max(100, 60) =
        // 100, an 80-tick hold gives 160.
        float cooldown = Math.max(100.0F, this.continuousComponent.getContinueTime() * 2.0F);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    private void onModeChange(LivingEntity entity, IAbility ability, Mode mode) {
        this.currentMode = mode;
        if (mode == Mode.SPEED) {
            super.setDisplayIcon(ICON_SPEED);
        } else if (mode == Mode.DEFENCE) {
            super.setDisplayIcon(ICON_DEFENCE);
        }

        // When not active, a mode change only updates the stored mode and icon, and the new mode
        // takes effect at the next start.
        if (abilityActive) {
            // Removing first clears whichever modifier the old mode added, so apply then adds only
            // the one for the new mode.
            removeModeModifier(entity);
            applyModeModifier(entity);
            if (mode == Mode.DEFENCE) {
                this.skinOverlayComponent.showAll(entity);
            } else {
                this.skinOverlayComponent.hideAll(entity);
            }
        }
    }

    private void applyModeModifier(LivingEntity entity) {
        if (!abilityActive) return;
        if (this.altModeComponent.isMode(Mode.DEFENCE)) {
            if (entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_111127_a(TOUGHNESS_MODIFIER.func_111167_a()) == null) {
                entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_233767_b_(TOUGHNESS_MODIFIER);
            }
        } else if (this.altModeComponent.isMode(Mode.SPEED)) {
            if (entity.func_110148_a(Attributes.field_233821_d_).func_111127_a(SPEED_MODIFIER.func_111167_a()) == null) {
                entity.func_110148_a(Attributes.field_233821_d_).func_233767_b_(SPEED_MODIFIER);
            }
        }
    }

    private void removeModeModifier(LivingEntity entity) {
        if (!abilityActive) return;
        // Both modifiers are checked and removed regardless of the current mode, so this also
        // works after a mode switch.
        if (entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_111127_a(TOUGHNESS_MODIFIER.func_111167_a()) != null) {
            entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_111124_b(TOUGHNESS_MODIFIER);
        }
        if (entity.func_110148_a(Attributes.field_233821_d_).func_111127_a(SPEED_MODIFIER.func_111167_a()) != null) {
            entity.func_110148_a(Attributes.field_233821_d_).func_111124_b(SPEED_MODIFIER);
        }
    }

    /**
     * Public entry points; they go through setMode so the change-mode event, and with it
     * onModeChange, runs.
     */
    public void switchToSpeedMode(LivingEntity entity) {
        this.altModeComponent.setMode(entity, Mode.SPEED);
    }

    public void switchToDefenceMode(LivingEntity entity) {
        this.altModeComponent.setMode(entity, Mode.DEFENCE);
    }
}
