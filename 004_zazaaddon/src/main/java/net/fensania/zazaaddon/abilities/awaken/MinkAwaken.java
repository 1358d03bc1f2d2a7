/*
 * Provides a racial ability that only Mink users with at least 10000 doriki can unlock, and that,
 * once used, runs continuously in one of two switchable modes: SPEED multiplies base movement
 * speed, and DEFENCE adds toughness and shows a body overlay. Use checks the race, sets the active
 * flag and starts continuity. The start, tick and end events then apply the mode's modifier, spawn
 * particles, and finally remove the modifiers and start a cooldown. Mode switches go through the
 * alt-mode component, whose change event swaps the icon and, while active, the modifier and
 * overlay. Every modifier change is gated by the active flag, so it must be set before continuity
 * starts and cleared only after removal.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.UUID;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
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
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MinkAwaken extends Ability {

    /**
     * An empty array, so the basic description contributes nothing; the readable stats come from
     * the advanced description line.
     */
    private static final ITextComponent[] DESCRIPTION = new ITextComponent[0];
    
    private static final Color COLOR = WyHelper.hexToRGB("#33669999");
    private static final ResourceLocation ICON_SPEED = new ResourceLocation("zazaaddon", "textures/abilities/alts/mink_speed.png");
    private static final ResourceLocation ICON_DEFENCE = new ResourceLocation("zazaaddon", "textures/abilities/alts/mink_defence.png");

    public static final AbilityCore<MinkAwaken> INSTANCE = new AbilityCore.Builder("MinkAwaken", AbilityCategory.RACIAL, MinkAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                (player, ability) -> {
                    // The text is fixed and mirrors the amounts of the two modifiers below; for
                    // any other ability instance the line yields null.
                    if (ability instanceof MinkAwaken) {
                        String speed = "Speed Mode: 1.5 Movement Speed";
                        String defense = "Defence Mode: 3.0 Toughness";
                        return new StringTextComponent(speed + "\n" + defense);
                    }
                    return null;
                }
            )
            .setUnlockCheck(MinkAwaken::canUnlock)
            .setIcon(ICON_SPEED)
            .build();
            
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setOverlayPart(AbilityOverlay.OverlayPart.BODY).setColor(COLOR).build();
    
    /**
     * MULTIPLY_BASE adds 1.5 times the base value under the standard attribute formula, so a base
     * speed of 0.1 becomes 0.25 before other multipliers.
     */
    private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(UUID.fromString("e158d542-5644-4921-9d5f-895f0b0a164c"), INSTANCE, "Mink Speed Modifier", (double) 1.5, AttributeModifier.Operation.MULTIPLY_BASE);
    /**
     * A flat +3.0 to toughness; its fixed UUID is what applyModeModifier and removeModeModifier
     * use to find it on the attribute.
     */
    private static final AttributeModifier TOUGHNESS_MODIFIER = new AttributeModifier(UUID.fromString("12345678-1234-1234-1234-123456789abc"), "Mink Defence Toughness", (double) 3.0, AttributeModifier.Operation.ADDITION);

    private final ContinuousComponent continuousComponent;
    private final ChangeStatsComponent statsComponent;
    private final SkinOverlayComponent skinOverlayComponent;
    private final AltModeComponent<Mode> altModeComponent;

    public MinkAwaken(AbilityCore<MinkAwaken> core) {
        super(core);
        
        // Initialize components in constructor
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::startContinuityEvent)
                .addTickEvent(this::tickContinuityEvent)
                .addEndEvent(this::endContinuityEvent);
                
        this.statsComponent = new ChangeStatsComponent(this);
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
        // Starts in SPEED; the lambda casts the reported mode to Mode before forwarding it to
        // onModeChange.
        this.altModeComponent = new AltModeComponent<>(this, Mode.class, Mode.SPEED)
                .addChangeModeEvent((entity, ability, mode) -> this.onModeChange(entity, ability, (Mode)mode));

        this.isNew = true;

        // Add components
        this.addComponents(this.continuousComponent, this.statsComponent, this.skinOverlayComponent, this.altModeComponent);
        
        // Add modifiers
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        
        this.addUseEvent(this::useEvent);
        this.addCanUseCheck(AbilityLimits::fruitless);
        
        // Set icon for speed mode
        super.setDisplayIcon(ICON_SPEED);
    }

    /**
     * Returns silently if stats are missing or reading the race throws, and tells a non-Mink
     * player why nothing happened. For a Mink it sets abilityActive before triggering continuity,
     * because applyModeModifier, called from the start event, does nothing while the flag is
     * false.
     */
    private void useEvent(LivingEntity entity, IAbility ability) {
        // Safely get entity stats and check race
        IEntityStats stats = EntityStatsCapability.get(entity);
        if (stats == null) {
            return; // Silently fail if no stats
        }
        
        boolean isMink = false;
        try {
            if (stats.getRace() != null) {
                isMink = ModValues.MINK.equals(stats.getRace());
            }
        } catch (Throwable t) {
            return; // Silently fail if race check fails
        }
        
        if (!isMink) {
            if (entity instanceof PlayerEntity) {
                PlayerEntity playerEntity = (PlayerEntity) entity;
                playerEntity.func_145747_a(new StringTextComponent("Only Mink players can use this ability!"), entity.func_110124_au());
            }
            return;
        }
        
        this.abilityActive = true;
        this.continuousComponent.triggerContinuity(entity);
    }

    /**
     * Applies the current mode's modifier. The overlay is shown when the ability starts in DEFENCE
     * mode, and a later switch shows or hides it.
     */
    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.applyModeModifier(entity);
        
        if (this.altModeComponent.isMode(Mode.DEFENCE)) {
            this.skinOverlayComponent.showAll(entity);
        }
    }

    /**
     * Server side only: on each continue-time value divisible by 3 (0, 3, 6, …) one particle
     * effect spawns at the entity, ELECTRO_CHARGING in SPEED and GORO_LOGIA in DEFENCE.
     */
    private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
        if (!entity.field_70170_p.field_72995_K) {
            if (this.altModeComponent.isMode(Mode.SPEED) && this.continuousComponent.getContinueTime() % 3 == 0.0F) {
                WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.ELECTRO_CHARGING.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            } else if (this.altModeComponent.isMode(Mode.DEFENCE) && this.continuousComponent.getContinueTime() % 3 == 0.0F) {
                WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.GORO_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
            }
        }
    }

    /**
     * Modifiers are removed while abilityActive is still true, since removeModeModifier returns
     * early otherwise; only after that is the flag cleared.
     */
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.removeModeModifier(entity);
        this.skinOverlayComponent.hideAll(entity);
        
        this.abilityActive = false;

        // Cooldown is twice the time held with a floor of 100: a continue time of 30 gives 60 and
        // so 100, while 80 gives 160.
        float cooldown = Math.max(100.0F, this.continuousComponent.getContinueTime() * 2.0F);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    /**
     * The icon follows the mode even when inactive, but live effects change only while active.
     * Both modifiers are removed before applying, so whatever the old mode added is gone before
     * the new mode's modifier goes on.
     */
    private void onModeChange(LivingEntity entity, IAbility ability, Mode mode) {
        this.currentMode = mode;
        
        if (mode == Mode.SPEED) {
            super.setDisplayIcon(ICON_SPEED);
        } else if (mode == Mode.DEFENCE) {
            super.setDisplayIcon(ICON_DEFENCE);
        }
        
        if (this.abilityActive) {
            this.removeModeModifier(entity);
            this.applyModeModifier(entity);
            if (mode == Mode.DEFENCE) {
                this.skinOverlayComponent.showAll(entity);
            } else {
                this.skinOverlayComponent.hideAll(entity);
            }
        }
    }

    /**
     * Adds only the current mode's modifier, and only when its UUID is not already on the
     * attribute, so repeated calls never stack it.
     */
    private void applyModeModifier(LivingEntity entity) {
        if (!this.abilityActive) return;
        
        if (this.altModeComponent.isMode(Mode.DEFENCE)) {
            if (entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_111127_a(TOUGHNESS_MODIFIER.func_111167_a()) == null) {
                entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_233767_b_(TOUGHNESS_MODIFIER);
            }
        } else if (this.altModeComponent.isMode(Mode.SPEED) && entity.func_110148_a(Attributes.field_233821_d_).func_111127_a(SPEED_MODIFIER.func_111167_a()) == null) {
            entity.func_110148_a(Attributes.field_233821_d_).func_233767_b_(SPEED_MODIFIER);
        }
    }

    /**
     * Removes both modifiers regardless of mode, each only if present, so it works whichever one,
     * or neither, was applied.
     */
    private void removeModeModifier(LivingEntity entity) {
        if (!this.abilityActive) return;
        
        if (entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_111127_a(TOUGHNESS_MODIFIER.func_111167_a()) != null) {
            entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_111124_b(TOUGHNESS_MODIFIER);
        }
        
        if (entity.func_110148_a(Attributes.field_233821_d_).func_111127_a(SPEED_MODIFIER.func_111167_a()) != null) {
            entity.func_110148_a(Attributes.field_233821_d_).func_111124_b(SPEED_MODIFIER);
        }
    }

    /**
     * Both switches route through the alt-mode component, so its registered change event handles
     * the icon, modifiers and overlay.
     */
    public void switchToSpeedMode(LivingEntity entity) {
        this.altModeComponent.setMode(entity, Mode.SPEED);
    }

    public void switchToDefenceMode(LivingEntity entity) {
        this.altModeComponent.setMode(entity, Mode.DEFENCE);
    }

    /**
     * Both conditions must hold: the Mink race and a doriki of at least 10000.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ModValues.MINK) && props.getDoriki() >= 10000.0D;
    }

    public static enum Mode {
        SPEED,
        DEFENCE;
        
        private Mode() {
        }
    }

    /**
     * currentMode records the last mode passed to onModeChange; abilityActive gates modifier
     * changes, is set in useEvent and is cleared at the end of continuity.
     */
    private Mode currentMode = Mode.SPEED;
    private boolean abilityActive = false;
}
