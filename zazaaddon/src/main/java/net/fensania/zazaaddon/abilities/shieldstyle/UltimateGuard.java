/*
 * Defines a style ability that holds a guard stance for a while and punishes anything near or
 * hitting its user. Using it calls triggerContinuity, and the ContinuousComponent then runs
 * onStart, onTick on every tick and onEnd when the stance finishes. Each tick renews a guard
 * effect and deals REFLECT_DAMAGE to nearby living entities. Meanwhile onDamageTaken cancels
 * incoming hits from living attackers and reflects damage back. Both reflection paths share one
 * per-entity NBT timestamp, so a given entity is reflected at most once per world tick.
 */
package net.fensania.zazaaddon.abilities.shieldstyle;

import java.util.List;

import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class UltimateGuard extends Ability {

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "ultimateguard",
            new Pair[]{ImmutablePair.of("Brace yourself, focusing all energy into an immovable guard. Reflects Haki-hardened melee damage.", null)});
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/ultimateguard.png");

    /**
     * One constant feeds both the tooltip and triggerContinuity, so the shown duration always
     * matches the real one; the same holds for MIN_COOLDOWN with onEnd.
     */
    private static final int CONTINUITY_THRESHOLD = 180;
    private static final int MIN_COOLDOWN = 170;
    private static final float REFLECT_DAMAGE = 8f;
    private static final double MELEE_RADIUS = 1.0;
    /**
     * Key in the target's persistent data that holds the world time of its last reflection. onTick
     * and onDamageTaken both read and write it, so neither path can reflect on the same entity
     * twice in one tick.
     */
    private static final String REFLECT_TICK = "zaza_ultimate_guard_reflect_tick";

    public static final AbilityCore<UltimateGuard> INSTANCE = new AbilityCore.Builder<>("Ultimate Guard",
            AbilityCategory.STYLE, UltimateGuard::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(ContinuousComponent.getTooltip((float) CONTINUITY_THRESHOLD),
                    CooldownComponent.getTooltip((float) MIN_COOLDOWN))
            .setIcon(ICON)
            .setUnlockCheck(UltimateGuard::canUnlock)
            .build();

    /**
     * While this component reports isContinuous, onDamageTaken cancels damage; outside that window
     * it returns the amount unchanged.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this,
            this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.TEKKAI_LIKE);

    public UltimateGuard(AbilityCore<UltimateGuard> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.continuousComponent, this.animationComponent, this.damageTakenComponent, this.poolComponent);
        this.setDisplayIcon(ICON);
        this.addUseEvent(this::onUse);
    }

    /**
     * True when either check passes; the second check applies only to PlayerEntity instances.
     */
    private static boolean isBlocking(LivingEntity entity) {
        return entity.func_184585_cz()
                || (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184587_cr());
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, (float) CONTINUITY_THRESHOLD);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Blocking raises the amplifier from 3 to 5. The effect lasts only 5 ticks but is
        // reapplied on every tick, so it stays up for the whole stance and runs out soon after
        // onTick stops.
        int amp = isBlocking(entity) ? 5 : 3;
        entity.func_195064_c(new EffectInstance(ModEffects.PHYSICAL_MOVING_GUARD.get(), 5, amp, false, false));
        // Everything below runs only where field_72995_K is false, so damage and NBT writes happen
        // on one side only.
        if (entity.field_70170_p.field_72995_K) return;

        // Hits every living entity in reach once per tick; the stored tick keeps an attacker from being hit twice in the same tick.
        AxisAlignedBB zone = entity.func_174813_aQ().func_186662_g(MELEE_RADIUS);
        // The filter drops the user itself and any entity that is not a LivingEntity passing
        // func_70089_S, so the cast to LivingEntity below cannot fail.
        List<Entity> nearby = entity.field_70170_p.func_175674_a(entity, zone,
                e -> e instanceof LivingEntity && e.func_70089_S() && e != entity);
        long time = entity.field_70170_p.func_82737_E();
        for (Entity attacker : nearby) {
            CompoundNBT tag = attacker.getPersistentData();
            // Example: if onDamageTaken reflected on an attacker at time 500, the tag holds 500.
            // The loop skips that attacker for the rest of tick 500 and hits it again at 501.
            if (tag.func_74763_f(REFLECT_TICK) == time) continue;
            tag.func_74772_a(REFLECT_TICK, time);
            // A new source is built for each target, with the user as attacker and hardening Haki
            // nature.
            DamageSource reflect = ModDamageSource.causeAbilityDamage(entity, this)
                    .setHakiNature(SourceHakiNature.HARDENING)
                    .func_76348_h();
            ((LivingEntity) attacker).func_70097_a(reflect, REFLECT_DAMAGE);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The cooldown starts only when the stance ends, so the ability cannot be reused while it
        // is still active.
        this.cooldownComponent.startCooldown(entity, (float) MIN_COOLDOWN);
    }

    // While the guard is active, a living attacker takes Haki-hardened damage back and the incoming damage is cancelled.
    private float onDamageTaken(LivingEntity self, IAbility ability, DamageSource source, float amount) {
        // Order matters: the early returns leave the damage untouched for inactive guards,
        // non-living or self sources, and the side where field_72995_K is true. Only the cases
        // that pass all of them are cancelled.
        if (!this.continuousComponent.isContinuous()) return amount;
        Entity attacker = source.func_76346_g();
        if (!(attacker instanceof LivingEntity)) return amount;
        if (attacker == self) return amount;
        if (self.field_70170_p.field_72995_K) return amount;
        long time = self.field_70170_p.func_82737_E();
        CompoundNBT tag = attacker.getPersistentData();
        // Skip if already reflected this tick (dedupe against the tick reflector).
        if (tag.func_74763_f(REFLECT_TICK) == time) return 0.0f;
        tag.func_74772_a(REFLECT_TICK, time);
        DamageSource reflect = ModDamageSource.causeAbilityDamage(self, this)
                .setHakiNature(SourceHakiNature.HARDENING)
                .func_76348_h();
        ((LivingEntity) attacker).func_70097_a(reflect, REFLECT_DAMAGE);
        // Incoming damage is cancelled whether or not this call does the reflecting. A hit from an
        // attacker already marked this tick is cancelled above without a second reflection.
        return 0.0f;
    }

    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) return false;
        IEntityStats props = EntityStatsCapability.get(entity);
        // Calling equals on the constant makes a null fighting style simply return false.
        return ZazaValues.SHIELD_STYLE.equals(props.getFightingStyle());
    }
}
