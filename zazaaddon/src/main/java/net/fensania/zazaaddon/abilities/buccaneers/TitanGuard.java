/*
 * Defines a racial ability for Buccaneers that runs a continuous guard once used. Using it
 * triggers continuity with a 120-tick hint. The start event plays a crossed-arms animation and
 * each tick reapplies a short guard effect. The end event stops the animation and starts a
 * cooldown that grows with how long the guard lasted. The static AbilityCore builds the tooltip
 * and unlock rule, the per-instance components hold the running state, and a hook on attack damage
 * returns the incoming amount as is.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class TitanGuard extends Ability {

    // ALT icon currently points to the same file as the default one.
    private static final ResourceLocation DEFAULT_ICON =new ResourceLocation("zazaaddon", "textures/abilities/alts/titanguard.png");
    private static final ResourceLocation ALT_ICON =   new ResourceLocation("zazaaddon", "textures/abilities/alts/titanguard.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "titanguard",
            ImmutablePair.of("Strengthens the Buccaneer body, reducing incoming physical damage while still being able to move.", null)
    );


    /**
     * Ticks of continuity requested on use and also shown in the tooltip; at 20 ticks per second,
     * 120 is six seconds.
     */
    private static final float CONTINUITY_TIME_HINT = 120f;

    // Cooldown range shown in the tooltip
    private static final float COOLDOWN_MIN = 80f;
    /**
     * These two bounds feed only the tooltip; the cooldown actually started is computed in
     * onContinuityEnd from the time the guard ran.
     */
    private static final float COOLDOWN_MAX = 260f;

    // Effect params
    private static final int RESIST_DURATION = 5;   // short timed effect each tick
    /**
     * Amplifier 3 is level IV of the effect, since amplifiers count from zero. Because the 5-tick
     * duration outlasts the one-tick gap between refreshes, the effect never lapses mid-guard and
     * runs out within 5 ticks after the guard ends.
     */
    private static final int RESIST_AMPLIFIER = 3;

    // Unlock: Buccaneer + Doriki >= 5500
    private static final Predicate<LivingEntity> UNLOCK_CHECK = (user) -> {
        // The race must match exactly and the Doriki bound is inclusive, so 5500 passes and 5499
        // fails.
        IEntityStats props = EntityStatsCapability.get(user);
        return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 5500;
    };

    /**
     * The core assembles the tooltip from the constants above, and the predicate's test method is
     * passed as the unlock rule.
     */
    public static final AbilityCore<TitanGuard> INSTANCE =
            new AbilityCore.Builder<TitanGuard>("Titan Guard", AbilityCategory.RACIAL, TitanGuard::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN_MIN, COOLDOWN_MAX),
                            ContinuousComponent.getTooltip(CONTINUITY_TIME_HINT))
                    .setUnlockCheck(UNLOCK_CHECK::test)
                    .setIcon(DEFAULT_ICON)
                    .build();

    // Continuity + visuals
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // Hooks incoming attack-type damage
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(
            this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);

    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.TEKKAI_LIKE);

    public TitanGuard(AbilityCore<TitanGuard> core) {
        super(core);
        this.isNew = true;

        // Components have to be attached here for their events and hooks to be driven; continuity,
        // animation, damage hook and pool all join at construction.
        addComponents(continuousComponent, animationComponent, damageTakenComponent, poolComponent);

        // The icon is picked from the client setting here, and equipEvent repeats the choice so a
        // setting changed later applies on the next equip.
        setDisplayIcon(ClientConfig.INSTANCE.isGoroBlue() ? ALT_ICON : DEFAULT_ICON);

        this.addEquipEvent(this::equipEvent);
        this.addUseEvent(this::onUseEvent);
    }

    private void equipEvent(LivingEntity entity, Ability ability) {
        setDisplayIcon(ClientConfig.INSTANCE.isGoroBlue() ? ALT_ICON : DEFAULT_ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Each use starts continuity with the 120-tick hint, and the start, tick and end handlers
        // take over from there.
        this.continuousComponent.triggerContinuity(entity, CONTINUITY_TIME_HINT);
    }

    /*** Start ***/
    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        // Visual: crossed arms
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    /*** Per tick: reapply a short effect so it stays active while channeling ***/
    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Short physical-moving guard effect that refreshes each tick
        entity.func_195064_c(new EffectInstance(
                ModEffects.PHYSICAL_MOVING_GUARD.get(),
                RESIST_DURATION, RESIST_AMPLIFIER, false, false));
    }


    /*** End: stop animation + start cooldown (continue time + 40 ticks) ***/
    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Cooldown grows with guard time: a guard that reports 120 continue ticks gives 120 + 40 =
        // 160 ticks of cooldown, eight seconds at 20 per second.
        this.cooldownComponent.startCooldown(entity, this.continuousComponent.getContinueTime() + 40);
    }

    /*** Damage-taken hook; damage is passed through unchanged ***/
    private float onDamageTaken(LivingEntity self, IAbility ability, DamageSource source, float damage) {
        // If not in Titan Guard, return raw.
        if (!this.continuousComponent.isContinuous()) return damage;

        // While active the damage is also kept as is.
        return damage;
    }
}
