/*
 * Charged attack that works only when the user owns at least one SpecialHomieSunEntity and one
 * SpecialHomieCloudEntity nearby. useEvent collects both kinds from the region given by
 * func_174813_aQ().func_186662_g(DETECTION_RADIUS), filtering on owner. If either list is empty
 * the use does nothing. Otherwise it starts a CHARGE_TIME charge and moves every found homie onto
 * the user's position and rotation. Charge start plays CROSSED_ARMS. Charge end spawns particles,
 * stops the animation, fires a projectile from createProjectile and starts the cooldown, so the
 * cooldown begins only once the charge completes.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import java.util.List;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieCloudEntity;
import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.MrMagicalCart.cartaddon.entities.projectiles.soru.HeavenlyFireBlitzProjectile;
import net.MrMagicalCart.cartaddon.init.CartParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HeavenlyFireBlitzAbility extends Ability {
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "bigmom_heavenly_fire_blitz",
            ImmutablePair.of("Launches a giant bubble, dealing massive damage and exploding on contact.", null));

    /**
     * Passed to startCooldown in endChargeEvent, after the shot.
     */
    private static final int COOLDOWN = 400;
    /**
     * Charge length passed to startCharging; endChargeEvent runs when it completes.
     */
    private static final int CHARGE_TIME = 20;
    /**
     * Used for both entity searches, so suns and clouds are found over the same region.
     */
    private static final double DETECTION_RADIUS = 20.0;

    /**
     * Sets SPECIAL haki nature and FIRE and LIGHTNING elements on the core.
     */
    public static final AbilityCore<HeavenlyFireBlitzAbility> INSTANCE = new AbilityCore.Builder<>("Big Mom Heavenly Fire Blitz",
            AbilityCategory.DEVIL_FRUITS, HeavenlyFireBlitzAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceElement(SourceElement.FIRE)
            .setSourceElement(SourceElement.LIGHTNING)
            .build();

    /**
     * Start and end handlers are registered at priority 100. The whole shot sequence runs from the
     * end event.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(100, this::startChargeEvent)
            .addEndEvent(100, this::endChargeEvent);

    /**
     * createProjectile is supplied as the factory that the shoot call in endChargeEvent uses.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HeavenlyFireBlitzAbility(AbilityCore<HeavenlyFireBlitzAbility> core) {
        super(core);

        this.isNew = true;

        this.addComponents(this.chargeComponent, this.projectileComponent, this.animationComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        World world = entity.field_70170_p;
        // The owner filter checks for null before comparing by reference, so only homies whose
        // getOwner returns this exact entity count.
        List<SpecialHomieSunEntity> nearbySuns = world.func_175647_a(SpecialHomieSunEntity.class,
                entity.func_174813_aQ().func_186662_g(DETECTION_RADIUS),
                (sun) -> sun.getOwner() != null && sun.getOwner() == entity);
        List<SpecialHomieCloudEntity> nearbyClouds = world.func_175647_a(SpecialHomieCloudEntity.class,
                entity.func_174813_aQ().func_186662_g(DETECTION_RADIUS),
                (cloud) -> cloud.getOwner() != null && cloud.getOwner() == entity);

        // Both kinds are required. With suns but no clouds, or the reverse, nothing charges and no
        // cooldown starts.
        if (nearbySuns.isEmpty() || nearbyClouds.isEmpty()) {
            return;
        }

        // Charging starts before the homies are moved; both loops run in the same call.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);

        // Every matching sun is moved, not just one, and likewise every cloud below.
        for (SpecialHomieSunEntity sun : nearbySuns) {
            sun.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        }

        for (SpecialHomieCloudEntity cloud : nearbyClouds) {
            cloud.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        }
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        // Both effects appear 1.5 above the user's func_226278_cu_ value at the moment the charge
        // ends.
        WyHelper.spawnParticleEffect(CartParticleEffects.NUE_FLAMES_CHARGING.get(), entity, entity.func_226277_ct_(), 1.5 + entity.func_226278_cu_(), entity.func_226281_cx_());
        WyHelper.spawnParticleEffect(CartParticleEffects.ONI_AWAKENING.get(), entity, entity.func_226277_ct_(), 1.5 + entity.func_226278_cu_(), entity.func_226281_cx_());

        this.animationComponent.stop(entity);
        // The animation is stopped before the shot, and the cooldown follows it.
        this.projectileComponent.shoot(entity, 2.0F, 0.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * The new projectile gets the user's world and the user itself as constructor arguments.
     */
    private HeavenlyFireBlitzProjectile createProjectile(LivingEntity entity) {
        return new HeavenlyFireBlitzProjectile(entity.field_70170_p, entity);
    }
}
