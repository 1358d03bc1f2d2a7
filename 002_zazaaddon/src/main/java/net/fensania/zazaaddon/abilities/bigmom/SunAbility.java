/*
 * Summons a Sun homie after a charge and keeps the ability's continuity running while that homie
 * lives. A use recalls a living Sun; otherwise it resets the charge state and triggers continuity
 * for `HOLD_TIME`. Each server tick before the spawn shows charging particles and counts up, then
 * spawns the Sun at `CHARGE_TIME`. After that, ticks end continuity once the Sun is gone, for
 * example after `MiseryAbility2` consumes it. Ending starts a clamped cooldown but leaves the Sun
 * in the world.
 */
package net.fensania.zazaaddon.abilities.bigmom;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.entities.mobs.ability.SpecialHomieSunEntity;
import net.MrMagicalCart.cartaddon.init.CartParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Big Mom Sun ability.
 * <p>
 * Summons a Sun Homie after a 2 second charge, with the ability held for up to 10 minutes.
 */
public class SunAbility extends Ability
{
    // 10 minutes
    private static final int HOLD_TIME = 10 * 60 * 20;
    /**
     * 40 ticks, which is two seconds at 20 ticks per second.
     */
    private static final int CHARGE_TIME = 40;
    /**
     * The cooldown is the continue time clamped to 40–400: a run of 20 gives 40, and 1000 gives
     * 400.
     */
    private static final int MIN_COOLDOWN = 40;
    private static final int MAX_COOLDOWN = 400;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "bigmom_sun",
            (Pair<String, Object>) (Object) ImmutablePair.of(
                    "Big Mom summons a Sun Homie to fight alongside her.",
                    null));

    public static final AbilityCore<SunAbility> INSTANCE = new AbilityCore.Builder<>("Big Mom Sun", AbilityCategory.DEVIL_FRUITS, SunAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ContinuousComponent.getTooltip(),
                    CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN)
            )
            .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::startCharge)
            .addTickEvent(100, this::tickCharge)
            .addEndEvent(100, this::endAbility);

    private SpecialHomieSunEntity sun;
    /**
     * Counts server ticks of charging. `spawned` marks the switch from charging to watching the
     * Sun.
     */
    private int chargeTicks;
    private boolean spawned;

    public SunAbility(AbilityCore<SunAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // If sun is alive, recall instead of recharging.
        if (this.sun != null && this.sun.func_70089_S())
        {
            // The recall does not stop continuity itself. On the next server tick `tickCharge`
            // sees `spawned` with no Sun and stops it, which starts the cooldown.
            this.sun.func_70106_y();
            this.sun = null;
            return;
        }

        // Reset before triggering; `startCharge` resets the same fields again when continuity
        // begins.
        this.chargeTicks = 0;
        this.spawned = false;

        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void startCharge(LivingEntity entity, IAbility ability)
    {
        this.chargeTicks = 0;
        this.spawned = false;
    }

    private void tickCharge(LivingEntity entity, IAbility ability)
    {
        // Charging is counted and the Sun spawned only on the server, so the client's counter
        // stays at 0.
        if (entity.field_70170_p.field_72995_K)
        {
            return;
        }

        if (this.spawned)
        {
            // After the sun is spawned, keep the continuous ability alive while it exists.
            if (this.sun == null || !this.sun.func_70089_S())
            {
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        WyHelper.spawnParticleEffect((ParticleEffect) CartParticleEffects.NUE_FLAMES_CHARGING.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

        this.chargeTicks++;
        // The counter is incremented before this check, so on the 40th server tick of charging it
        // reaches `CHARGE_TIME` and the Sun spawns at the user's position and rotation.
        if (this.chargeTicks >= CHARGE_TIME)
        {
            this.sun = new SpecialHomieSunEntity(entity.field_70170_p, entity);
            this.sun.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
            entity.field_70170_p.func_217376_c(this.sun);
            this.spawned = true;
        }
    }

    private void endAbility(LivingEntity entity, IAbility ability)
    {
        // Uses the continue time, clamped to 40–400, as the cooldown.
        float cooldown = MathHelper.func_76131_a(this.continuousComponent.getContinueTime(), MIN_COOLDOWN, MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(entity, cooldown);

        this.chargeTicks = 0;
        this.spawned = false;
        // Keep sun alive after ability ends.
    }

    /**
     * Null before the first spawn, after a recall, and on the client. After continuity ends it can
     * still point to a Sun that is alive.
     */
    @Nullable
    public SpecialHomieSunEntity getSun()
    {
        return this.sun;
    }
}
