/*
 * Grants a Fishman-race entity a water orb that makes it count as in water and move faster while
 * it stays near the orb. A use request checks the race, then starts a charge. When the charge
 * ends, the orb is spawned 3.5 blocks ahead of the user and the cooldown starts. Each tick while
 * the orb is alive, the user's distance to it decides whether the speed modifier is applied and
 * whether the persistent "forceInWater" flag is set. Once the orb dies, the flag is cleared and
 * the modifier removed. The sphere field is the state shared by endCharge, onTick and isInWater.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.UUID;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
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
import org.apache.commons.lang3.tuple.Pair;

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
    /**
     * The second element of the pair is null, so the registered description is the single sentence
     * with no extra argument.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "fishman_awaken",
            new Pair[] { ImmutablePair.of("Summons a water orb for 1 minute. While it exists, the user moves at extreme speed within 30 blocks.", null) });
    /**
     * The same constant drives the tooltip and the startCharging call in onUse, so changing it
     * keeps both in step.
     */
    private static final float CHARGE_TIME = 40;
    private static final float COOLDOWN = 2200;
    /**
     * Used as a squared-distance bound in onTick and isInWater: 30 becomes 900, so the user counts
     * as in range up to 30 blocks from the orb.
     */
    private static final float RANGE = 30;

    /**
     * INSTANCE must be declared before SPEED_MODIFIER, because the modifier's initializer reads
     * INSTANCE. Static fields initialize in source order, so swapping them would hand the modifier
     * a null core.
     */
    public static final AbilityCore<FishmanAwaken> INSTANCE = new AbilityCore.Builder<FishmanAwaken>("Fishman Awaken", AbilityCategory.RACIAL, FishmanAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                    ChangeStatsComponent.getTooltip(),
                    CooldownComponent.getTooltip(COOLDOWN))
            .setUnlockCheck(FishmanAwaken::canUnlock)
            .setIcon(DEFAULT_ICON)
            .build();

    /**
     * MULTIPLY_TOTAL scales the final value by (1 + amount), so 1.25 gives 2.25 times the speed,
     * e.g. 0.1 becomes 0.225. The fixed UUID lets the same modifier be matched when it is applied
     * again or removed.
     */
    private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(UUID.fromString("6d8454e2-19d2-497b-8240-fad6a5118f0c"),
            INSTANCE, "Fishman Awaken Speed Modifier", 1.25, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private final ChargeComponent chargeComponent;
    private final CooldownComponent cooldownComponent;
    private final ChangeStatsComponent changeStatsComponent;
    private final RangeComponent rangeComponent;
    /**
     * particleInterval spaces the orb's particle bursts 20 ticks apart; tickInterval of 1 gates
     * onTick on every tick.
     */
    private final Interval particleInterval;
    private final Interval tickInterval;

    /**
     * Set in endCharge and reset to null by onTick once the orb is no longer alive; null means no
     * orb is active.
     */
    private SphereEntityFixedLife sphere;

    public FishmanAwaken(AbilityCore<FishmanAwaken> core) {
        super(core);
        this.isNew = true;

        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startCharge)
                .addEndEvent(this::endCharge);

        this.cooldownComponent = new CooldownComponent(this);
        this.particleInterval = new Interval(20);
        this.tickInterval = new Interval(1);
        this.rangeComponent = new RangeComponent(this);
        this.changeStatsComponent = new ChangeStatsComponent(this);

        this.addComponents(chargeComponent, cooldownComponent, changeStatsComponent, rangeComponent);

        this.addUseEvent(this::onUse);
        this.addTickEvent((entity, ability) -> this.onTick(entity, ability));
        this.setDisplayIcon(new ResourceLocation("zazaaddon", "textures/abilities/fishman_awaken.png"));

        // Only registers the modifier with the component; it is switched on and off per tick in
        // onTick depending on distance to the orb.
        this.changeStatsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        IEntityStats entityStats = EntityStatsCapability.get(entity);
        if (entityStats == null)
            return;

        // A null race leaves isFishman false and falls through to the refusal message. Any
        // Throwable while reading the race returns without a message.
        boolean isFishman = false;
        try {
            if (entityStats.getRace() != null) {
                isFishman = ModValues.FISHMAN.equals(entityStats.getRace());
            }
        } catch (Throwable ignored) {
            // If the race can't be read, silently refuse to use the ability
            return;
        }

        if (!isFishman) {
            // Only players get the refusal text; other entities are refused silently.
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity) entity).func_145747_a(new StringTextComponent("You must be of the Fishman race to use this ability!"), entity.func_110124_au());
            }
            return;
        }

        // Presses made during a running charge or cooldown do nothing, so a second orb cannot be
        // queued.
        if (!this.cooldownComponent.isOnCooldown() && !this.chargeComponent.isCharging()) {
            this.chargeComponent.startCharging(entity, CHARGE_TIME);
        }
    }

    private void startCharge(LivingEntity entity, IAbility ability) {
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 1.5F, 1);
    }

    private void endCharge(LivingEntity entity, IAbility ability) {
        Vector3d lookVec = entity.func_70040_Z();
        // Adds the look vector scaled by 3.5 to the user's position; facing straight along +X from
        // (0, 64, 0) gives (3.5, 64, 0).
        Vector3d spawnPos = entity.func_213303_ch().func_178787_e(lookVec.func_186678_a(3.5)); // 3.5 blocks in front

        // Each completed charge overwrites the field, so only the newest orb is tracked by onTick
        // and isInWater.
        sphere = new SphereEntityFixedLife(entity.field_70170_p, entity);
        sphere.setRadius(0.5F);
        sphere.func_184195_f(true);
        // Alpha 180 of 255 makes the orb translucent.
        sphere.setColor(new Color(30, 144, 255, 180));
        sphere.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);

        // The orb is added to the world only on the server side.
        if (!entity.field_70170_p.field_72995_K)
            entity.field_70170_p.func_217376_c(sphere);

        if (entity instanceof PlayerEntity && !entity.field_70170_p.field_72995_K) {
            ((ServerWorld) entity.field_70170_p).func_72863_F()
                    .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
        }

        // Restarting the interval makes the particle timing count from the orb's spawn rather than
        // from an earlier use.
        this.particleInterval.restartIntervalToZero();
        // The cooldown begins when the charge finishes, not when the ability is pressed.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!this.tickInterval.canTick()) {
            return;
        }

        if (this.sphere != null && this.sphere.func_70089_S()) {
            // The compared value is treated as a squared distance. At 20 blocks, 400 <= 900 means
            // in range; at 31 blocks, 961 > 900 means out of range.
            boolean inRange = entity.func_70068_e(this.sphere) <= RANGE * RANGE;

            // Written every tick, in both directions, so the flag always mirrors the current range
            // test.
            entity.getPersistentData().func_74757_a("forceInWater", inRange);

            if (inRange) {
                this.changeStatsComponent.applyModifiers(entity);
            } else {
                this.changeStatsComponent.removeModifiers(entity);
            }

            // Server only, once per 20 ticks: 8 particles 0.5 above the orb, spread 0.3/0.5/0.3
            // with speed 0.01.
            if (this.particleInterval.canTick() && entity.field_70170_p instanceof ServerWorld) {
                ((ServerWorld) entity.field_70170_p).func_195598_a(ParticleTypes.field_203220_f, this.sphere.func_226277_ct_(), this.sphere.func_226278_cu_() + 0.5, this.sphere.func_226281_cx_(), 8, 0.3, 0.5, 0.3, 0.01);
            }

        } else if (this.sphere != null && !this.sphere.func_70089_S()) {
            entity.getPersistentData().func_74757_a("forceInWater", false); // Set to false when sphere dies
            // Removing the modifiers here keeps the speed boost from outliving the orb.
            this.changeStatsComponent.removeModifiers(entity);
            this.sphere = null;
        } else if (this.sphere == null && entity.getPersistentData().func_74767_n("forceInWater")) {
            // Safety cleanup in case sphere reference was somehow lost
            entity.getPersistentData().func_74757_a("forceInWater", false);
            this.changeStatsComponent.removeModifiers(entity);
        }
    }

    /**
     * True when the orb is alive and within RANGE of the entity, using the same squared-distance
     * test as onTick; otherwise it defers to FishmanKarateHelper.isInWater.
     */
    public boolean isInWater(LivingEntity entity) {
        return (this.sphere != null && this.sphere.func_70089_S() && entity.func_70068_e(this.sphere) <= RANGE * RANGE)
                || FishmanKarateHelper.isInWater(entity);
    }

    /**
     * Unlocks for the FISHMAN race with at least 10000 doriki; both conditions must hold.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ModValues.FISHMAN) && props.getDoriki() >= 10000;
    }

}
