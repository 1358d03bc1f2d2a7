/*
 * Defines a devil-fruit ability that, once started, fires a burst of roar projectiles through a
 * repeater and then goes on a 600-tick cooldown. Using it while it is idle starts continuity, and
 * the start event launches the repeater. Using it while it runs stops the repeater early. Each
 * repeater trigger shoots one projectile, sized from the repeater's trigger counts. The repeater's
 * stop event ends continuity and starts the cooldown.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goe.DragonsRoarProjectile;

public class GoeAwaken extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/goeawaken.png");

    private static final ITextComponent[] DESCRIPTION =
            AbilityHelper.registerDescriptionText("zazaaddon", "goe_awaken", ImmutablePair.of("The user awakens the true power of the Goe Goe no Mi, creating massive sound waves that deal extensive damage.", null));

    /**
     * The 600 in the cooldown tooltip is a separate literal from the 600 passed in
     * stopRepeaterEvent, so both must be kept equal by hand.
     */
    public static final AbilityCore<GoeAwaken> INSTANCE = new AbilityCore.Builder<>(
            "Goe Awakening",
            AbilityCategory.DEVIL_FRUITS,
            GoeAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(600))
            .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceElement(SourceElement.SHOCKWAVE)
            .setIcon(DEFAULT_ICON)
            .build();

    private final ContinuousComponent continuousComponent;
    private final ProjectileComponent projectileComponent;
    private final RepeaterComponent repeaterComponent;

    public GoeAwaken(AbilityCore<GoeAwaken> core) {
        super(core);
        this.isNew = true;

        this.continuousComponent = new ContinuousComponent(this).addStartEvent(150, this::startContinuityEvent);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.repeaterComponent = new RepeaterComponent(this)
                .addTriggerEvent(120, this::triggerRepeaterEvent)
                .addStopEvent(120, this::stopRepeaterEvent);

        this.addComponents(continuousComponent, projectileComponent, repeaterComponent);
        this.addUseEvent(this::useEvent);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    /**
     * A second use does not end continuity directly. It stops the repeater, whose stop event then
     * ends continuity and starts the cooldown.
     */
    private void useEvent(LivingEntity entity, IAbility ability) {
        if (continuousComponent.isContinuous()) {
            repeaterComponent.stop(entity);
        } else {
            continuousComponent.startContinuity(entity);
        }
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The repeater is started with 15 and 8; createProjectile reads its maximum and current
        // trigger counts on each shot.
        repeaterComponent.start(entity, 15, 8);
    }

    private void triggerRepeaterEvent(LivingEntity entity, IAbility ability) {
        projectileComponent.shoot(entity, 3.5f, 1.5f);
    }

    /**
     * Ending continuity and starting the cooldown here means the cooldown begins after the burst
     * or an early stop, not at the moment of use.
     */
    private void stopRepeaterEvent(LivingEntity entity, IAbility ability) {
        continuousComponent.stopContinuity(entity);
        cooldownComponent.startCooldown(entity, 600);
    }

    private DragonsRoarProjectile createProjectile(LivingEntity entity) {
        // Size is |max − count − 12| × 5. With a maximum of 15, count 0 gives 15, count 3 gives 0
        // and count 10 gives 35, so size shrinks and then grows as the burst goes on.
        float size = Math.abs(repeaterComponent.getMaxTriggers() - repeaterComponent.getTriggerCount() - 12) * 5;
        DragonsRoarProjectile proj = new DragonsRoarProjectile(entity.field_70170_p, entity, size, this);
        return proj;
    }
}
