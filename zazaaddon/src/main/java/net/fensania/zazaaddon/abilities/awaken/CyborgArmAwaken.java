/*
 * A racial ability that lets a Cyborg with no Devil Fruit hold a mechanical arm for up to 2400
 * ticks, showing an arm morph and adding punch damage and reach while it lasts. The use event
 * checks race and starts the continuous component, whose start event applies the morph and the
 * stat modifiers and whose end event removes both and starts a cooldown based on how long the arm
 * was held. CyborgAwaken calls activateCannonMode and activateArmMode to take the stat boosts off
 * and put them back while this continuity keeps running.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.init.ZaZaMorphs;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.ForgeMod;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class CyborgArmAwaken extends Ability {

    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/cyborg_awaken.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "cyborg_arm_awaken",
            ImmutablePair.of("Summons a mechanical arm, boosting punch power and reach.", null)
    );

    // Cooldown / duration
    private static final int HOLD_TIME = 20 * 120;
    /**
     * The cooldown is clamped to this range in endContinuityEvent, 60 to 600 ticks, which is 3 to
     * 30 seconds at 20 ticks per second.
     */
    private static final int MIN_COOLDOWN = 3 * 20;
    private static final int MAX_COOLDOWN = 30 * 20;

    public static final AbilityCore<CyborgArmAwaken> INSTANCE =
            new AbilityCore.Builder<>("Cyborg Arm Awaken", AbilityCategory.RACIAL, CyborgArmAwaken::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD_TIME),
                            ChangeStatsComponent.getTooltip()
                    )
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceElement(SourceElement.METAL)
                    .setUnlockCheck(CyborgArmAwaken::canUnlock)
                    .setSourceType(SourceType.FIST)
                    .setIcon(DEFAULT_ICON)
                    .build();

    /**
     * The UUID is generated once, when the class loads, so every instance of the ability shares
     * this modifier and its identity.
     */
    private static final AbilityAttributeModifier PUNCH_DAMAGE_MODIFIER =
            new AbilityAttributeModifier(
                    UUID.randomUUID(),
                    INSTANCE,
                    "Cyborg Arm Strength Modifier",
                    8.0D,
                    AttributeModifier.Operation.ADDITION
            );

    /**
     * The same modifier object goes onto both the Forge reach attribute and the mod's attack range
     * attribute, so each gains 1.5.
     */
    private static final AbilityAttributeModifier REACH_MODIFIER =
            new AbilityAttributeModifier(
                    UUID.randomUUID(),
                    INSTANCE,
                    "Cyborg Arm Reach Modifier",
                    1.5D,
                    AttributeModifier.Operation.ADDITION
            );

    // Components
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::startContinuityEvent)
            .addEndEvent(this::endContinuityEvent);

    /**
     * Holds the three attribute modifiers registered in the constructor; applyModifiers and
     * removeModifiers add or strip all of them at once.
     */
    private final ChangeStatsComponent statsComponent =
            new ChangeStatsComponent(this);

    private final MorphComponent morphComponent =
            new MorphComponent(this);

    private final CooldownComponent cooldownComponent =
            new CooldownComponent(this);

    public CyborgArmAwaken(AbilityCore<CyborgArmAwaken> core) {
        super(core);

        this.isNew = true;

        this.addComponents(
                this.continuousComponent,
                this.statsComponent,
                this.morphComponent,
                this.cooldownComponent
        );

        // Attributes
        this.statsComponent.addAttributeModifier(
                ModAttributes.PUNCH_DAMAGE,
                PUNCH_DAMAGE_MODIFIER
        );

        this.statsComponent.addAttributeModifier(
                ForgeMod.REACH_DISTANCE,
                REACH_MODIFIER
        );

        // Custom reach attribute
        this.statsComponent.addAttributeModifier(
                ModAttributes.ATTACK_RANGE,
                REACH_MODIFIER
        );

        this.addUseEvent(this::useEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        // Stops the ability from being used by entities that have a Devil Fruit, before the race
        // check in useEvent.
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {

        // Without stats the race can't be checked, so the use does nothing.
        IEntityStats props = EntityStatsCapability.get(entity);
        if (props == null)
            return;

        boolean isCyborg = false;
        try {
            // If reading the race throws, the use ends silently with no message and no continuity.
            isCyborg = ModValues.CYBORG.equals(props.getRace());
        } catch (Throwable ignored) {
            return;
        }
        // Non-Cyborgs get a chat message only if they are players; other entities are refused
        // silently.
        if (!isCyborg)  {
            if (entity instanceof PlayerEntity)
                ((PlayerEntity)entity).func_145747_a(new StringTextComponent("Only Cyborgs can use this ability!"), entity.func_110124_au());
            return;
        }

        // Starts the timed hold, which fires startContinuityEvent now and endContinuityEvent when
        // it stops.
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {

        this.morphComponent.startMorph(entity, ZaZaMorphs.CYBORG_ARM);
        this.statsComponent.applyModifiers(entity);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {

        this.morphComponent.stopMorph(entity);
        this.statsComponent.removeModifiers(entity);

        // Sets the cooldown equal to the hold time, kept between 60 and 600 ticks. For example,
        // 200 ticks held gives 200, 20 ticks gives 60, and the full 2400 gives 600.
        float time = Math.min(this.continuousComponent.getContinueTime(), MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(entity, Math.max(time, MIN_COOLDOWN));
    }

    /**
     * Takes the stat boosts off without ending continuity or the morph, so the arm keeps running
     * while another ability has control.
     */
    public void activateCannonMode(LivingEntity entity) {
        this.statsComponent.removeModifiers(entity);
    }

    /**
     * Puts the boosts back; CyborgAwaken calls it only while this ability is still continuous.
     */
    public void activateArmMode(LivingEntity entity) {
        this.statsComponent.applyModifiers(entity);
    }

    /**
     * Unlock needs the Cyborg race and at least 10000 doriki, the same thresholds
     * CyborgAwaken.canUnlock uses.
     */
    private static boolean canUnlock(LivingEntity entity) {

        IEntityStats props = EntityStatsCapability.get(entity);

        return props.getRace().equals(ModValues.CYBORG)
                && props.getDoriki() >= 10000;
    }
}
