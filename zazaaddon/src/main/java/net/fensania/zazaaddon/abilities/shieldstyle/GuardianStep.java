/*
 * Implements a shield-style mobility ability with three charges. Each use launches the user,
 * spends a charge, adds toughness that builds per use and expires on a timer, and arms
 * cancellation of the next matched damage. Per-instance fields shared by the hooks track the
 * toughness bonus and its remaining ticks, the animation countdown, and whether a landing is
 * pending. While a landing is pending, touching ground on the server more than 10 ticks after use,
 * or taking the matched damage source, refills the charges and sets a cooldown sized by the
 * charges spent. Spending the last charge starts that long cooldown at once; otherwise a short
 * cooldown separates uses.
 */
package net.fensania.zazaaddon.abilities.shieldstyle;

import java.util.UUID;

import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.fensania.zazaaddon.init.ZazaAbilityPools;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Guardian Step — movement mobility ability that grants temporary toughness each use.
 */
public class GuardianStep extends Ability {
    /**
     * Tooltip line that shows a fixed 3-stack stat for this ability and nothing for any other
     * ability.
     */
    private static final AbilityDescriptionLine.IDescriptionLine STACK_INFO = (e, a) -> {
        if (a instanceof GuardianStep) {
            AbilityStat.Builder statBuilder = new AbilityStat.Builder(StackComponent.STACKS_STAT, 3, 3);
            return statBuilder.build().getStatDescription();
        }
        return null;
    };

    /**
     * Fixed UUID lets the toughness modifier be replaced and removed without touching other
     * modifiers on the attribute.
     */
    private static final UUID TOUGHNESS_UUID = UUID.fromString("36e8e21b-2f0e-4b77-81a5-5e2f0a5d2c31");
    /**
     * At 2 per use and capped at 3 uses, the bonus tops out at 6; the timer grows by 60 ticks per
     * use, up to 180.
     */
    private static final double TOUGHNESS_PER_JUMP = 2.0D;
    private static final int MAX_JUMPS = 3;
    private static final int DURATION_PER_JUMP = 60;
    private static final int MAX_DURATION = 180;
    private static final float SHORT_CD = 20.0f;
    private static final float LONG_CD = 240.0f; // 12s per stack

    /**
     * The advanced tooltip passes literal 20 and 240 rather than SHORT_CD and LONG_CD, so changing
     * the constants does not change the tooltip.
     */
    public static final AbilityCore<GuardianStep> INSTANCE = new AbilityCore.Builder<>(
            "Guardian Step", AbilityCategory.STYLE, GuardianStep::new)
            .setIcon(new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/guardian_step.png"))
            .addDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                    (e, a) -> new StringTextComponent("Propel through the air using your shield.\nEach jump grants +2 Toughness for 3s, stacking up to +6 for 9s.")
            })
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                    AbilityDescriptionLine.NEW_LINE,
                    AbilityHelper.createShortLongCooldownStat(20.0f, 240.0f),
                    STACK_INFO
            })
            .setUnlockCheck(GuardianStep::canUnlock)
            .build();

    private final StackComponent stackComponent;
    private final DamageTakenComponent damageTakenComponent;
    private final AnimationComponent animationComponent;
    private final PoolComponent poolComponent;
    /**
     * False from a use until the next reset; while false, the matched damage source is cancelled
     * and a landing triggers a reset.
     */
    private boolean hasFallDamage = true;
    private double totalToughnessBonus = 0.0D;
    /**
     * Remaining ticks of the toughness bonus; when tick counts it down to zero, the modifier is
     * removed and the bonus is zeroed.
     */
    private int toughnessTimer = 0;
    /**
     * Counts down the 20 ticks of the animation started in onUse, and the animation stops when it
     * reaches zero.
     */
    private int animTicks = 0;
    private static final int ANIM_DURATION = 20;

    /**
     * The tick hook calls tick on every tick, and the damage component routes attack events to
     * onDamageTaken.
     */
    public GuardianStep(AbilityCore<GuardianStep> core) {
        super(core);
        this.stackComponent = new StackComponent(this);
        this.damageTakenComponent = new DamageTakenComponent(this).addOnAttackEvent(this::onDamageTaken);
        this.animationComponent = new AnimationComponent(this);
        this.poolComponent = new PoolComponent(this, ZazaAbilityPools.SHIELD_ABILITY);
        this.addComponents(this.stackComponent, this.damageTakenComponent, this.animationComponent, this.poolComponent);
        this.setOGCD();
        this.isNew = true;
        this.addUseEvent(this::onUse);
        this.addTickEvent((e,a)->tick(e, a));
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Require a shield in offhand
        ItemStack off = entity.func_184592_cb();
        if (!(off.func_77973_b() instanceof ModShieldItem)) {
            entity.func_145747_a(new StringTextComponent("You must hold a shield in your offhand to use Guardian Step."), entity.func_110124_au());
            return;
        }

        // 3 charges
        this.stackComponent.setDefaultStacks(3);

        // Each use spends exactly one charge; addStacks below receives it negated.
        int stacksUsed = 1;
        // Stronger propulsion when used mid-air
        Vector3d move;
        double y;
        // On ground the propulsion factors are 1.0 and the vertical speed is 1.25; in the air they
        // are 1.5 and 1.1, so an air use pushes further horizontally but lifts less.
        if (entity.func_233570_aj_()) {
            move = WyHelper.propulsion(entity, 1.0D, 1.0D);
            y = 1.25D;
        } else {
            move = WyHelper.propulsion(entity, 1.5D, 1.5D);
            y = 1.1f;
        }
        // Animation (visual guard bash)
        this.animationComponent.start(entity, ZazaAnimations.GAURD_SMASH);
        this.animTicks = ANIM_DURATION;
        // Only the horizontal parts of the propulsion vector are used, and the vertical speed is
        // replaced by y.
        AbilityHelper.setDeltaMovement(entity, move.field_72450_a, y, move.field_72449_c);

        this.stackComponent.addStacks(entity, this, -stacksUsed);
        // Arms both the landing reset in tick and the damage cancel in onDamageTaken.
        hasFallDamage = false;

        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.GEPPO_SFX.get(), SoundCategory.PLAYERS, 2.0F,
                0.75F + entity.func_70681_au().nextFloat() / 3.0F);
        WyHelper.spawnParticleEffect(ZaZaParticleEffects.PURPLE_GEPPO.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());

        addToughnessStack(entity);

        // Example: the third use leaves 0 charges, so the cooldown is (3 - 0) * 240 = 720 ticks
        // and charges refill to 3 at once; the first and second uses get only the 20-tick short
        // cooldown.
        if (this.stackComponent.getStacks() <= 0) {
            super.cooldownComponent.startCooldown(entity, getCooldownTicks());
            this.stackComponent.setStacks(entity, this, 3);
        } else {
            super.cooldownComponent.startCooldown(entity, SHORT_CD);
        }
    }

    /**
     * Passes all damage through unless a landing is pending. Because == compares identity, only
     * the exact shared source instance matches; that hit is reduced to 0 and the charges are
     * reset.
     */
    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource src, float dmg) {
        if (hasFallDamage) return dmg;
        if (src == DamageSource.field_76379_h) {
            resetStacks(entity);
            return 0.0f;
        }
        return dmg;
    }

    private void tick(LivingEntity entity, IAbility ability) {
        if (animTicks > 0) {
            animTicks--;
            if (animTicks <= 0) {
                this.animationComponent.stop(entity);
            }
        }
        // The toughness timer counts down independently of the charges, so the bonus can expire
        // mid-air or outlast a reset.
        if (toughnessTimer > 0) {
            toughnessTimer--;
            if (toughnessTimer <= 0) clearToughness(entity);
        }
        // Landing resets charges only on the server, after a use, and more
        // than 10 ticks after the last use. The delay keeps the ground contact at take-off from
        // resetting at once.
        if (!entity.field_70170_p.field_72995_K && !hasFallDamage && entity.func_233570_aj_() && entity.field_70170_p.func_82737_E() > this.getLastUseGametime() + 10L) {
            resetStacks(entity);
        }
    }

    /**
     * Example: two uses 30 ticks apart give a bonus of 4 and a timer of (60 - 30) + 60 = 90 ticks.
     */
    private void addToughnessStack(LivingEntity entity) {
        totalToughnessBonus = Math.min(totalToughnessBonus + TOUGHNESS_PER_JUMP, TOUGHNESS_PER_JUMP * MAX_JUMPS);
        toughnessTimer = Math.min(toughnessTimer + DURATION_PER_JUMP, MAX_DURATION);
        // Reapply aggregated toughness
        removeToughness(entity);
        // The old modifier is removed just above because the same UUID cannot be added twice, and
        // one modifier then carries the whole bonus.
        AttributeModifier mod = new AttributeModifier(TOUGHNESS_UUID, "GuardianStepToughness", totalToughnessBonus, AttributeModifier.Operation.ADDITION);
        entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_233769_c_(mod);
    }

    private void clearToughness(LivingEntity entity) {
        removeToughness(entity);
        totalToughnessBonus = 0.0D;
        toughnessTimer = 0;
    }

    /**
     * Checks for the modifier first, so calling this while no bonus is active does nothing.
     */
    private void removeToughness(LivingEntity entity) {
        if (entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_111127_a(TOUGHNESS_UUID) != null) {
            entity.func_110148_a(ModAttributes.TOUGHNESS.get()).func_188479_b(TOUGHNESS_UUID);
        }
    }

    /**
     * The cooldown is computed before the charges are refilled, because after the refill the
     * formula gives zero. Example: one use followed by a landing leaves 2 charges, so (3 - 2) *
     * 240 = 240 ticks replaces the short cooldown.
     */
    private void resetStacks(LivingEntity entity) {
        if (this.stackComponent.getStacks() != this.stackComponent.getDefaultStacks()) {
            super.cooldownComponent.stopCooldown(entity);
            super.cooldownComponent.startCooldown(entity, getCooldownTicks());
        }
        this.stackComponent.setStacks(entity, this, 3);
        this.stackComponent.setDefaultStacks(3);
        hasFallDamage = true;
    }

    /**
     * Returns charges spent times LONG_CD, which is zero when the charges are full.
     */
    private float getCooldownTicks() {
        return (this.stackComponent.getDefaultStacks() - this.stackComponent.getStacks()) * LONG_CD;
    }

    /**
     * Only players whose fighting style is set and equals the shield style can unlock it.
     */
    private static boolean canUnlock(LivingEntity user) {
        if (!(user instanceof PlayerEntity)) return false;
        IEntityStats props = EntityStatsCapability.get(user);
        return props.getFightingStyle() != null && props.getFightingStyle().equals(ZazaValues.SHIELD_STYLE);
    }
}
