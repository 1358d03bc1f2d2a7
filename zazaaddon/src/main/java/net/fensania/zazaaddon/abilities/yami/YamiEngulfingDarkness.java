/*
 * Implements a continuous devil-fruit ability, and using it starts a 60-tick run. On each logic
 * pass, every non-immune living entity the range component returns within 30 blocks is held in
 * place, has its abilities switched off and takes damage. The same pass puts out fires with air
 * above them near the user. On each pulse pass, a ring of particles is drawn around the user's
 * current block; its radius grows by 4 per pulse and wraps back to the center once past the range.
 * onStart resets timing and ring state, onTick runs both passes, and onEnd starts the cooldown.
 */
package net.fensania.zazaaddon.abilities.yami;

import java.util.List;

import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.yami.BlackHoleAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class YamiEngulfingDarkness extends Ability {

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "yami_engulfing_darkness",
            ImmutablePair.of("Engulf the area in darkness, pinning and crushing foes in a wide radius.", null)
    );

    /**
     * The tooltip lines read COOLDOWN, DURATION_TICKS and RANGE, so they follow any change to
     * those constants.
     */
    public static final AbilityCore<YamiEngulfingDarkness> INSTANCE =
            new AbilityCore.Builder<>(
                    "Engulfing Darkness",
                    AbilityCategory.DEVIL_FRUITS,
                    YamiEngulfingDarkness::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(YamiEngulfingDarkness.COOLDOWN),
                            ContinuousComponent.getTooltip(YamiEngulfingDarkness.DURATION_TICKS),
                            RangeComponent.getTooltip(YamiEngulfingDarkness.RANGE, RangeComponent.RangeType.AOE))
                    .build();

    // ===== Tunables =====
    private static final int DURATION_TICKS = 60; // 3s
    private static final float RANGE        = 30.0F;
    private static final int TICK_INTERVAL  = 2;
    private static final float TICK_DAMAGE  = 6.0F;
    /**
     * BLOCKED_DUR equals TICK_INTERVAL, so movement stays blocked only while the logic pass keeps
     * renewing it. Once the run ends, the hold lapses within 2 ticks, while ABILITY_OFF_DUR 40
     * lasts longer.
     */
    private static final int BLOCKED_DUR    = 2;  // refreshed on every logic tick
    private static final int ABILITY_OFF_DUR= 40;
    private static final float COOLDOWN     = 50.0F;

    // Visual pulse
    private static final int PULSE_INTERVAL_TICKS = 10;   // spawn a new shell every 0.5s
    /**
     * Ring radii go 0, 4, 8, ..., 28; the next value, 32, exceeds RANGE 30, so the ninth pulse
     * wraps back to the center.
     */
    private static final int SHELL_STEP           = 4;    // expand by 4 blocks each wave
    /**
     * 20 degrees gives 18 points per ring, and stepping 3 from -6 to 3 gives the heights -6, -3, 0
     * and 3, so a full ring spawns 72 particles.
     */
    private static final int ANGLE_STEP_DEG       = 20;   // angle between ring points
    private static final int VERTICAL_STEP        = 3;    // vertical stacking spacing
    private static final int MIN_Y                = -6;   // relative to origin Y
    private static final int MAX_Y                = 3;    // relative to origin Y
    /**
     * Multiplier that turns degrees into radians.
     */
    private static final float RAD = (float)(Math.PI / 180.0);

    private final ContinuousComponent continuousComponent =
            new ContinuousComponent(this, true)
                    .addStartEvent(this::onStart)
                    .addTickEvent(this::onTick)
                    .addEndEvent(this::onEnd);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final CooldownComponent cooldownComponent = new CooldownComponent(this);

    /**
     * Two separate intervals let the damage pass and the particle pass run at their own rates
     * within the same tick event.
     */
    private final Interval logicInterval = new Interval(TICK_INTERVAL);
    private final Interval pulseInterval = new Interval(PULSE_INTERVAL_TICKS);

    /**
     * Replaced in onStart and again at the start of each tick, so each ring is centered on where
     * the user stands at that tick.
     */
    private BlockPos origin = BlockPos.field_177992_a;
    private int shellIndex = 0; // 0 = center, 1.. = expanding shells

    public YamiEngulfingDarkness(AbilityCore<YamiEngulfingDarkness> core) {
        super(core);
        this.isNew = true;

        this.addComponents(continuousComponent, rangeComponent, cooldownComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        // This only starts the continuous run; the cooldown begins in onEnd, not here.
        continuousComponent.triggerContinuity(user, DURATION_TICKS);
    }

    private void onStart(LivingEntity user, IAbility ability) {
        // Resetting both intervals and the shell index makes each run begin with fresh timing and
        // its first ring at the center.
        this.logicInterval.restartIntervalToZero();
        this.pulseInterval.restartIntervalToZero();
        this.origin = user.func_233580_cy_();
        this.shellIndex = 0;
    }

    private void onTick(LivingEntity user, IAbility ability) {
        // The whole tick is skipped on the side where field_72995_K is set, so damage, fire
        // removal and particles all come from the other side.
        if (user.field_70170_p.field_72995_K) return;

        this.origin = user.func_233580_cy_();

        // --- damage/binding (server logic) ---
        if (this.logicInterval.canTick()) {
            List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(user, RANGE);
            for (LivingEntity target : targets) {
                // Immune targets get no effects and no damage; every other target found is hit
                // again on each logic pass.
                if (isImmune(target)) continue;

                target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), BLOCKED_DUR, 0, false, false, false));
                target.func_195064_c(new EffectInstance(ModEffects.ABILITY_OFF.get(), ABILITY_OFF_DUR, 0, false, false));

                target.func_70097_a(ModDamageSource.causeAbilityDamage(user, this, "darkness").setInternal(), TICK_DAMAGE);

                if (target.func_70027_ad()) target.func_70066_B();
            }

            // Put out fires with air above them around the user
            List<BlockPos> blocks = WyHelper.getNearbyBlocks(user, 30);
            BlockPos.Mutable blockUp = new BlockPos.Mutable();
            for (BlockPos blockPos : blocks) {
                blockUp.func_181079_c(blockPos.func_177958_n(), blockPos.func_177956_o() + 1, blockPos.func_177952_p());
                if (user.field_70170_p.func_180495_p(blockPos).func_177230_c() == Blocks.field_150480_ab &&
                    user.field_70170_p.func_180495_p(blockUp).func_177230_c() == Blocks.field_150350_a) {
                    user.field_70170_p.func_217377_a(blockPos, false);
                }
            }

            // Keep the user from burning
            if (user.func_70027_ad()) user.func_70066_B();
        }

        // --- expanding ring visuals ---
        if (pulseInterval.canTick()) {
            // On the eighth pulse shellIndex is 7 and the radius is 28. On the ninth the radius
            // would be 32, above 30, so the ring is drawn at the center and shellIndex ends at 1.
            int radius = shellIndex * SHELL_STEP;
            if (radius > RANGE) {
                shellIndex = 0; // restart from the center once past the range
                radius = 0;
            }
            spawnPulseRing(user, radius);
            shellIndex++;
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        // Starting the cooldown here means it counts from the end of the run rather than from use.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
        this.shellIndex = 0;
    }

    private void spawnPulseRing(LivingEntity user, int radius) {
        // Radius 0 has no circle to draw, so four particles are stacked in a column at the origin
        // block's center instead.
        if (radius <= 0) {
            // At center, just a small vertical column
            for (int dy = MIN_Y; dy <= MAX_Y; dy += VERTICAL_STEP) {
                WyHelper.spawnParticleEffect(ModParticleEffects.BLACK_HOLE.get(), user,
                        origin.func_177958_n() + 0.5D, origin.func_177956_o() + dy + 0.5D, origin.func_177952_p() + 0.5D);
            }
            return;
        }
        for (int deg = 0; deg < 360; deg += ANGLE_STEP_DEG) {
            // The ring is horizontal and centered on the middle of the origin block.
            float angle = deg * RAD;
            double x = origin.func_177958_n() + 0.5D + radius * Math.cos(angle);
            double z = origin.func_177952_p() + 0.5D + radius * Math.sin(angle);
            for (int dy = MIN_Y; dy <= MAX_Y; dy += VERTICAL_STEP) {
                WyHelper.spawnParticleEffect(ModParticleEffects.BLACK_HOLE.get(), user,
                        x, origin.func_177956_o() + dy + 0.5D, z);
            }
        }
    }

    /**
     * Same rule as the pulse ability: true for the Yami fruit or the unlocked Black Hole ability,
     * and when the ability data is null only the fruit counts.
     */
    private boolean isImmune(LivingEntity entity) {
        boolean hasFruit = DevilFruitCapability.get(entity)
                .hasDevilFruit(ModAbilities.YAMI_YAMI_NO_MI);
        IAbilityData props = AbilityDataCapability.get(entity);
        if (props == null) return hasFruit;
        boolean hasAbility = props.hasUnlockedAbility(BlackHoleAbility.INSTANCE);
        return hasFruit || hasAbility;
    }
}
