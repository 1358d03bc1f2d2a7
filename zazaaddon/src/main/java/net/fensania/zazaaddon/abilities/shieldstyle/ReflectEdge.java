/*
 * While its continuous phase runs, this guard ability halves damage from sources for which
 * func_76352_a is true. onUse requires a ModShieldItem in the offhand and starts a DURATION-tick
 * phase. The DamageTakenComponent routes each incoming hit through onDamageTaken, which checks
 * whether that phase is active. onEnd starts the cooldown when the phase stops. Use also requires
 * GuardAbilityHelper.canUseGuardAbilities, and unlocking requires a player with the shield
 * fighting style.
 */
package net.fensania.zazaaddon.abilities.shieldstyle;

import net.fensania.zazaaddon.api.helper.GuardAbilityHelper;
import net.fensania.zazaaddon.init.ZazaAbilityPools;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * Reflect Edge (Guard)
 * 
 * A style-gated Continuous ability that halves incoming projectile damage
 * while active. Activation is only allowed if a ModShieldItem is held in the
 * off-hand.
 */
public class ReflectEdge extends Ability {
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/reflectedge.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "reflectedge",
            new Pair[] { ImmutablePair.of("Brace yourself, halving projectile damage while active. " +
                    "Requires a shield in offhand.", null) });

    // Tunable params
    private static final float DURATION = 200f;         // ticks
    /**
     * The cooldown starts only from onEnd, so if the phase runs its full length, activation to
     * next use takes DURATION plus COOLDOWN, 200 + 210 = 410 ticks.
     */
    private static final float COOLDOWN = 210f;         // ticks

    public static final AbilityCore<ReflectEdge> INSTANCE = new AbilityCore.Builder<>(
            "Reflect Edge", AbilityCategory.STYLE, ReflectEdge::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    CooldownComponent.getTooltip(COOLDOWN, COOLDOWN),
                    ContinuousComponent.getTooltip(DURATION))
            .setIcon(ICON)
            .setUnlockCheck(ReflectEdge::canUnlock)
            .build();

    /**
     * Puts the ability in the SHIELD_ABILITY pool, the same pool ShieldQuakeSmash joins.
     */
    private final PoolComponent poolComponent = new PoolComponent(this, ZazaAbilityPools.SHIELD_ABILITY);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * Registered for the ATTACK damage state; onDamageTaken gets each hit's source and amount and
     * returns the amount to use.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(
            this,
            this::onDamageTaken,
            DamageTakenComponent.DamageState.ATTACK);

    public ReflectEdge(AbilityCore<ReflectEdge> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.poolComponent, this.continuousComponent, this.damageTakenComponent);
        this.setDisplayIcon(ICON);
        // An extra precondition checked as a can-use check; its rules are in GuardAbilityHelper.
        this.addCanUseCheck(GuardAbilityHelper::canUseGuardAbilities);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Shield check: must have a ModShieldItem in offhand
        ItemStack offhand = entity.func_184592_cb();
        // Without a shield the method returns before continuity is triggered, so neither the
        // damage reduction nor onEnd's cooldown happens.
        if (!(offhand.func_77973_b() instanceof ModShieldItem)) {
            entity.func_145747_a(new StringTextComponent("You must hold a shield in your offhand to use Reflect Edge."), entity.func_110124_au());
            return;
        }

        // Starts the phase for DURATION ticks; because onDamageTaken reads isContinuous, the
        // reduction lasts exactly as long as this phase.
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    // Reduce projectile ATTACK damage by 50% while continuous is active
    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
        // The damage component stays registered all the time, so outside the phase every hit
        // passes through unchanged.
        if (!this.continuousComponent.isContinuous())
            return amount;

        // Only sources for which func_76352_a is true are halved, e.g. 12 damage becomes 6; every
        // other source keeps its full amount.
        if (source.func_76352_a())
            return amount * 0.5f;

        return amount;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // No-op; guarding state maintained by damage hook
    }

    /**
     * The cooldown waits for the phase to end instead of starting at activation, so the guard is
     * never on cooldown while it is active.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * The same gate as the other shield abilities: non-players fail, and a null style fails before
     * equals is called.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity))
            return false;
        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        return props.getFightingStyle() != null && props.getFightingStyle().equals(ZazaValues.SHIELD_STYLE);
    }
}
