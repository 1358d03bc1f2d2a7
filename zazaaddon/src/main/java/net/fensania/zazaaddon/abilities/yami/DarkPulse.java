/*
 * Implements a devil-fruit ability that sweeps a point forward from the user in fixed steps when
 * used. At each step it draws a ring of particles and strikes the living entities near that point.
 * onUse runs the sweep through pulseForward and then starts the cooldown. pulseForward asks
 * isImmune to skip anyone holding the Yami fruit or the unlocked Black Hole ability. It also keeps
 * a per-use set of entity ids, so a target reached by several overlapping steps is bound and
 * damaged only once.
 */
package net.fensania.zazaaddon.abilities.yami;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.yami.BlackHoleAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class DarkPulse extends Ability {

    // --- Description shown in-game ---
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "dark_pulse",
            ImmutablePair.of("Emit a concentrated forward pulse of darkness that crushes and binds enemies in front of you.", null)
    );

    /**
     * The advanced tooltip reads COOLDOWN, so changing that constant changes both the shown
     * cooldown and the real one.
     */
    public static final AbilityCore<DarkPulse> INSTANCE = new AbilityCore.Builder(
            "Dark Pulse",
            AbilityCategory.DEVIL_FRUITS,
            DarkPulse::new
    )
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(DarkPulse.COOLDOWN)
            )
            .build();

    // --- Tunables ---
    private static final float RANGE = 30.0F;     // forward distance
    /**
     * With RANGE 30 and STEP 2 the sweep visits d = 0, 2, ..., 30, which is 16 steps, and
     * ANGLE_STEP_DEG 45 gives 8 ring points per step.
     */
    private static final float WIDTH = 3.0F;     // particle ring radius at each step
    private static final float STEP = 2.0F;     // distance between steps
    /**
     * The vertical loop starts at MIN_Y and adds 2, so it yields -3, -1 and 1 and never reaches
     * MAX_Y 2 itself. With 16 steps and 8 points, that makes 384 particle spawns per use.
     */
    private static final int MIN_Y = -3;       // vertical min offset from player Y
    private static final int MAX_Y = 2;       // vertical max offset from player Y
    private static final int ANGLE_STEP_DEG = 45;       // angle between ring points

    // --- Cooldown + effects ---
    private static final float COOLDOWN = 600.0F;
    /**
     * Both durations are in ticks: movement stays blocked for 80 and abilities stay off for 200.
     */
    private static final int BLOCKED_DUR = 80;

    private static final int ABILITY_OFF_DUR = 200;
    private static final float DAMAGE = 12.0F;

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);

    public DarkPulse(AbilityCore<DarkPulse> core) {
        super(core);
        this.isNew = true;
        this.addComponents(cooldownComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K) return;
        pulseForward(user);
        // The cooldown starts only after the sweep, and only on the side that got past the check
        // above.
        cooldownComponent.startCooldown(user, COOLDOWN);
    }

    private void pulseForward(LivingEntity user) {
        Vector3d eye = new Vector3d(user.func_226277_ct_(), user.func_226278_cu_() + user.func_70047_e(), user.func_226281_cx_());
        Vector3d dir = user.func_70676_i(1.0F).func_72432_b();
        Set<Integer> processed = new HashSet<>();

        float d = 0.0F;
        // Each step searches a radius of 4, but steps are only 2 apart, so the search spheres
        // overlap; the processed set is what stops double hits.
        while (d <= RANGE) {
            Vector3d center = eye.func_178787_e(dir.func_186678_a(d));

            // ring of particles around the current step, stacked from the user's Y
            for (int deg = 0; deg < 360; deg += ANGLE_STEP_DEG) {
                // The ring lies in the horizontal X/Z plane around the step's center whichever way
                // dir points, so aiming up or down does not tilt it.
                double rad = Math.toRadians(deg);
                double offsetX = Math.cos(rad) * WIDTH;
                double offsetZ = Math.sin(rad) * WIDTH;

                double posX = center.field_72450_a + offsetX;
                double posZ = center.field_72449_c + offsetZ;

                for (int dy = MIN_Y; dy <= MAX_Y; dy += 2) {
                    // Layer heights come from the user's Y, not from center, so the particles stay
                    // at the user's level even when the sweep climbs or drops.
                    double posY = user.func_226278_cu_() + dy + 0.5D;
                    WyHelper.spawnParticleEffect(ModParticleEffects.BLACK_HOLE.get(), user, posX, posY, posZ);
                }
            }

            // entities inside small sphere at this step
            List<LivingEntity> targets = WyHelper.getNearbyLiving(
                    center, user.field_70170_p, 4.0D, e -> e != user
            );

            for (LivingEntity target : targets) {
                if (processed.contains(target.func_145782_y())) continue;
                if (isImmune(target)) continue;

                target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), BLOCKED_DUR, 0, false, false, false));
                target.func_195064_c(new EffectInstance(ModEffects.ABILITY_OFF.get(), ABILITY_OFF_DUR, 0, false, false));

                // Instant damage + put out any fire
                target.func_70097_a(ModDamageSource.causeAbilityDamage(user, this, "dark_pulse").setInternal(), DAMAGE);
                if (target.func_70027_ad()) target.func_70066_B();

                // Only targets that were hit are recorded; an immune target is not, so isImmune
                // runs for it again at each step that reaches it.
                processed.add(target.func_145782_y());
            }

            // no terrain clearing: pulse only applies binding + damage without destroying blocks

            d += STEP;
        }
    }

    /**
     * Returns true for the Yami fruit or the unlocked Black Hole ability; when the ability data is
     * null, only the fruit check counts.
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
