/*
 * Summons a SpecialHomieCloudEntity after a charge. A use either removes a cloud for which
 * func_70089_S is true, or resets the charge state and starts a continuous phase with HOLD_TIME as
 * its duration. In that phase each tick emits two particle effects and counts up to CHARGE_TIME,
 * then spawns the cloud at the user. After that, ticks only watch the cloud and stop the phase
 * once it is null or func_70089_S is false. Ending turns the elapsed continue time into a cooldown
 * clamped to MIN_COOLDOWN..MAX_COOLDOWN. The cloud, chargeTicks and spawned fields carry state
 * between these handlers.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieCloudEntity;
import net.MrMagicalCart.cartaddon.init.CartParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class CloudAbility extends Ability {

    /**
     * Duration handed to triggerContinuity, bounding how long the phase can run.
     */
    private static final int HOLD_TIME = 12000;
    /**
     * Number of charging ticks before the cloud spawns.
     */
    private static final int CHARGE_TIME = 40;
    /**
     * Used both for the tooltip and for the clamp in endAbility, so the tooltip range matches the
     * real cooldown range.
     */
    private static final int MIN_COOLDOWN = 40;
    private static final int MAX_COOLDOWN = 400;

    private static final ITextComponent[] DESCRIPTION =
            AbilityHelper.registerDescriptionText("zazaaddon", "bigmom_cloud",
                    ImmutablePair.of("Big Mom summons a Cloud Homie to fight alongside her.", null));

    public static final AbilityCore<CloudAbility> INSTANCE =
            new AbilityCore.Builder<>("Big Mom Cloud",
                    AbilityCategory.DEVIL_FRUITS,
                    CloudAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            ContinuousComponent.getTooltip(),
                            CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN))
                    .build();

    /**
     * All three handlers are registered at priority 100.
     */
    private final ContinuousComponent continuousComponent =
            new ContinuousComponent(this, true)
                    .addStartEvent(100, this::startCharge)
                    .addTickEvent(100, this::tickCharge)
                    .addEndEvent(100, this::endAbility);

    /**
     * Kept after the phase ends, so a later use can remove the cloud. It is not nulled when the
     * cloud stops passing func_70089_S.
     */
    private SpecialHomieCloudEntity cloud;
    private int chargeTicks;
    /**
     * Switches tickCharge from charging to watching the spawned cloud.
     */
    private boolean spawned;

    public CloudAbility(AbilityCore<CloudAbility> core) {
        super(core);
        this.addComponents(continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    // =========================
    // ENTRY
    // =========================
    private void onUseEvent(LivingEntity entity, IAbility ability) {

        // While the stored cloud passes func_70089_S, a use only removes it and clears the field,
        // without starting a new phase.
        if (cloud != null && cloud.func_70089_S()) {
            cloud.func_70106_y();
            cloud = null;
            return;
        }

        // Reset before triggering; startCharge repeats the same reset when the phase begins.
        chargeTicks = 0;
        spawned = false;

        continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    // =========================
    // CHARGE START
    // =========================
    private void startCharge(LivingEntity entity, IAbility ability) {
        chargeTicks = 0;
        spawned = false;
    }

    // =========================
    // CHARGE TICK
    // =========================
    private void tickCharge(LivingEntity entity, IAbility ability) {

        // After spawning, ticks only check the cloud, and the phase ends as soon as it is gone.
        if (spawned) {
            if (cloud == null || !cloud.func_70089_S()) {
                continuousComponent.stopContinuity(entity);
            }
            return;
        }

        // CHARGE EFFECTS
        WyHelper.spawnParticleEffect(CartParticleEffects.MAJIN_PUFF.get(),
                entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

        WyHelper.spawnParticleEffect(CartParticleEffects.ONI_AWAKENING.get(),
                entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

        // Incremented before the check, so the cloud spawns on the 40th charging tick, after 40
        // rounds of particles.
        chargeTicks++;

        // SPAWN AFTER CHARGE (NOT IMMEDIATELY)
        if (chargeTicks >= CHARGE_TIME) {

            // Placed at the user's position with the user's field_70177_z and field_70125_A
            // rotation.
            cloud = new SpecialHomieCloudEntity(entity.field_70170_p, entity);
            cloud.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(),
                    entity.field_70177_z, entity.field_70125_A);

            entity.field_70170_p.func_217376_c(cloud);

            // Set after adding the cloud to the world, so the next tick takes the watch branch.
            spawned = true;
        }
    }

    // =========================
    // END
    // =========================
    private void endAbility(LivingEntity entity, IAbility ability) {

        // Example: 12 ticks clamps to 40; 150 stays 150; 1000 clamps to 400.
        float cooldown = MathHelper.func_76131_a(
                continuousComponent.getContinueTime(),
                MIN_COOLDOWN,
                MAX_COOLDOWN);

        cooldownComponent.startCooldown(entity, cooldown);

        // Cleared so the next phase starts from zero even if startCharge is not reached first.
        chargeTicks = 0;
        spawned = false;
    }

    // =========================
    // HELPERS
    // =========================
    @Nullable
    public SpecialHomieCloudEntity getCloud() {
        // May return null, or a cloud that no longer passes func_70089_S.
        return cloud;
    }
}
