/*
 * Defines a racial ability that charges for 40 ticks and then places a floating water orb 3.5
 * blocks in front of the user, starting a 2200-tick cooldown. A use first passes a race check and
 * only then starts the charge. The charge's end event creates the orb and keeps it in the sphere
 * field. Each tick the tick handler measures the user's distance to that orb, writes the
 * forceInWater flag into the entity's persistent data and adds or removes the speed modifier to
 * match. Once the orb is gone, the flag and modifier are cleared, and isInWater lets other code
 * count the orb's range as water.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.UUID;

import net.fensania.zazaaddon.entities.SphereEntityFixedLife;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.fishmankarate.FishmanKarateHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class FishmanAwaken extends Ability {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/fishmanawaken.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "fishman_awaken",
            ImmutablePair.of("Summons a water orb for 1 minute. While it exists, the user moves at extreme speed within 30 blocks.", null)
    );

    /**
     * CHARGE_TIME and COOLDOWN feed both the tooltips built into INSTANCE and the charging and
     * cooldown calls. RANGE feeds the tooltip and isInWater, while onTick compares against its own
     * 30 * 30.
     */
    private static final float CHARGE_TIME = 40;
    private static final float COOLDOWN = 2200;
    private static final float RANGE = 30;

    public static final AbilityCore<FishmanAwaken> INSTANCE = new AbilityCore.Builder<>(
            "Fishman Awaken",
            AbilityCategory.RACIAL,
            FishmanAwaken::new
    )
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                    ChangeStatsComponent.getTooltip(),
                    CooldownComponent.getTooltip(COOLDOWN))
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * MULTIPLY_TOTAL multiplies the attribute's final value by 1 + 1.25, so a value of 0.1 becomes
     * 0.225 while this modifier is applied. The fixed UUID lets applyModifiers and removeModifiers
     * find the same modifier each time.
     */
    private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("6d8454e2-19d2-497b-8240-fad6a5118f0c"),
            INSTANCE,
            "Fishman Awaken Speed Modifier",
            1.25,
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    private final ChargeComponent chargeComponent;
    private final CooldownComponent cooldownComponent;
    private final ChangeStatsComponent changeStatsComponent;
    private final RangeComponent rangeComponent;
    private final Interval particleInterval = new Interval(20);
    private final Interval tickInterval = new Interval(1);

    /**
     * Holds the last orb spawned by endCharge; onTick reads it every tick and sets it back to null
     * once the orb is no longer alive. Only one orb is tracked per ability instance, so a later
     * charge replaces the reference.
     */
    private SphereEntityFixedLife sphere;

    public FishmanAwaken(AbilityCore<FishmanAwaken> core) {
        super(core);
        this.isNew = true;

        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startCharge)
                .addEndEvent(this::endCharge);
        this.cooldownComponent = new CooldownComponent(this);
        this.changeStatsComponent = new ChangeStatsComponent(this);
        this.rangeComponent = new RangeComponent(this);

        this.addComponents(chargeComponent, cooldownComponent, changeStatsComponent, rangeComponent);
        this.addUseEvent(this::onUse);
        this.addTickEvent((entity, ability) -> onTick(entity, ability));
        this.setDisplayIcon(new ResourceLocation("zazaaddon", "textures/abilities/fishman_awaken.png"));

        // The speed modifier is only registered here; onTick applies it only while the user is
        // within range of a live orb.
        changeStatsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        // An entity without a stats capability cannot use the ability, and the method returns with
        // no message.
        if (stats == null) return;

        // Use a safer race check
        boolean hasCorrectRace = false;
        // Any throwable raised while reading the race ends the use silently. A null race leaves
        // hasCorrectRace false and falls through to the rejection below.
        try {
            if (stats.getRace() != null) {
                hasCorrectRace = ModValues.FISHMAN.equals(stats.getRace());
            }
        } catch (Throwable t) {
            return;
        }

        // Non-player entities of another race are turned away silently; only players get the chat
        // message.
        if (!hasCorrectRace) {
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(
                        new StringTextComponent("You must be of the Fishman race to use this ability!"),
                        entity.func_110124_au()
                );
            }
            return;
        }

        // Only start charging when not on cooldown and not already charging
        if (!cooldownComponent.isOnCooldown() && !chargeComponent.isCharging()) {
            chargeComponent.startCharging(entity, CHARGE_TIME);
        }
    }

    private void startCharge(LivingEntity entity, IAbility ability) {
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 1.5F, 1.0F);
    }

    private void endCharge(LivingEntity entity, IAbility ability) {
        // The spawn point is the entity position plus its look vector scaled by 3.5. For a unit
        // look vector along +X from (0, 64, 0), the orb lands at (3.5, 64, 0).
        Vector3d look = entity.func_70040_Z();
        Vector3d pos = entity.func_213303_ch().func_178787_e(look.func_186678_a(3.5));

        sphere = new SphereEntityFixedLife(entity.field_70170_p, entity);
        sphere.setRadius(0.5f);
        sphere.func_184195_f(true);
        sphere.setColor(new Color(30, 144, 255, 180));
        sphere.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);

        // The orb object is created and stored on both sides, but only the server adds it to the
        // world.
        if (!entity.field_70170_p.field_72995_K) {
            entity.field_70170_p.func_217376_c(sphere);
        }

        // Players also get an animation packet with id 0, which the server world's chunk provider
        // sends for this entity.
        if (entity instanceof PlayerEntity && !entity.field_70170_p.field_72995_K) {
            ((ServerWorld)entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        // Resetting the particle interval makes particle timing count from the orb's creation. The
        // cooldown starts when the charge ends, not when the ability is used.
        particleInterval.restartIntervalToZero();
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // tickInterval is built with 1 and paces everything below it.
        if (!tickInterval.canTick()) return;

        if (sphere != null && sphere.func_70089_S()) {
            // The squared distance is compared to 900 so that no square root is needed. At 20
            // blocks, 400 is within range; at 31 blocks, 961 is not.
            boolean inRange = entity.func_70068_e(sphere) <= 30 * 30;
            // The flag is rewritten on every tick while the orb lives, so it follows the user
            // moving in and out of range.
            entity.getPersistentData().func_74757_a("forceInWater", inRange);

            if (inRange) {
                changeStatsComponent.applyModifiers(entity);
            } else {
                changeStatsComponent.removeModifiers(entity);
            }

            // Particle bursts are gated by the 20-step interval and are spawned only when the
            // world is a ServerWorld, at 0.5 above the orb's centre.
            if (particleInterval.canTick() && entity.field_70170_p instanceof ServerWorld) {
                ((ServerWorld)entity.field_70170_p).func_195598_a(
                        ParticleTypes.field_203220_f,
                        sphere.func_226277_ct_(),
                        sphere.func_226278_cu_() + 0.5,
                        sphere.func_226281_cx_(),
                        8,
                        0.3,
                        0.5,
                        0.3,
                        0.01
                );
            }
        } else if (sphere != null && !sphere.func_70089_S()) {
            // Orb is gone: clear the forced water state
            entity.getPersistentData().func_74757_a("forceInWater", false);
            // Removing the modifier undoes any boost left from the last in-range tick before the
            // reference is dropped, so the next tick takes neither of the first two branches.
            changeStatsComponent.removeModifiers(entity);
            sphere = null;
        } else if (sphere == null && entity.getPersistentData().func_74767_n("forceInWater")) {
            // No orb but the flag is still set: clear it
            entity.getPersistentData().func_74757_a("forceInWater", false);
            // Covers a forceInWater flag still set in persistent data while this instance tracks
            // no orb. The modifier is removed too, so the flag and the boost stay in step.
            changeStatsComponent.removeModifiers(entity);
        }
    }

    public boolean isInWater(LivingEntity entity) {
        // Counts the user as in water when within RANGE of a live orb (900 squared), or whenever
        // FishmanKarateHelper already reports water. The orb only ever widens the helper's check.
        return (this.sphere != null && this.sphere.func_70089_S() && entity.func_70068_e(this.sphere) <= RANGE * RANGE)
                || FishmanKarateHelper.isInWater(entity);
    }

    private static boolean canUnlock(LivingEntity entity) {
        return true;
    }
}
