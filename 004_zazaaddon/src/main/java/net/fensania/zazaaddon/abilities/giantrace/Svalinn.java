/*
 * Defines a racial Giant guard ability. Using it needs a living owned GiantCloneEntity within
 * range and a ModShieldItem in the offhand; if both are present, it starts a continuous guard. On
 * each tick of the guard, the user gets a short moving-guard effect and the first owned clone
 * found nearby gets Resistance. Both effects last only 5 ticks, so they lapse soon after the guard
 * stops. While the guard runs, living non-projectile attackers take fixed thorns damage back.
 * Ending the guard stops the crossed-arms animation and starts a cooldown that grows with how long
 * the guard lasted.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.util.List;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartAbilities;
import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class Svalinn extends Ability {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/svalinn.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/svalinn.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "svalinn",
            Pair.of("Harden your body while freely moving. Requires a Giant Companion and a shield in your offhand.", null)
    );

    // Timings
    private static final float CONTINUITY_TIME_HINT = 220f;
    /**
     * Bounds shown in the cooldown tooltip; the cooldown actually started in onContinuityEnd is
     * computed from elapsed guard time, not clamped to these.
     */
    private static final float COOLDOWN_MIN = 90f;
    private static final float COOLDOWN_MAX = 900f;

    // Detection radius for the companion
    private static final double COMPANION_NEAR_RADIUS = 14.0;
    /**
     * Flat damage returned to each qualifying attacker per hit taken while guarding, independent
     * of the incoming amount.
     */
    private static final float RETALIATE_DAMAGE = 3.0f;

    // Resistance given to the companion each tick
    private static final int CLONE_RESIST_DURATION_TICKS = 5;
    /**
     * Amplifier 1 is the second level of Resistance, granted to the companion only.
     */
    private static final int CLONE_RESIST_AMP = 1;

    // unlock: Giant + Doriki >= 7500
    private static final Predicate<LivingEntity> UNLOCK_CHECK = (user) -> {
        // Both conditions must hold: a non-Giant with any Doriki, or a Giant with 7499, cannot
        // unlock.
        IEntityStats props = EntityStatsCapability.get(user);
        return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 7500;
    };

    public static final AbilityCore<Svalinn> INSTANCE = new AbilityCore.Builder<>(
            "Svalinn",
            AbilityCategory.RACIAL,
            Svalinn::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN_MIN, COOLDOWN_MAX),
                    ContinuousComponent.getTooltip(CONTINUITY_TIME_HINT)
            )
            .setUnlockCheck(UNLOCK_CHECK::test)
            .setIcon(DEFAULT_ICON)
            .build();

    // components
    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.TEKKAI_LIKE);
    /**
     * Wires the guard lifecycle: onContinuityStart runs once when the guard begins,
     * onContinuityTick on every active tick, and onContinuityEnd once when it stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Routes incoming attack damage through onDamageTaken, which retaliates but always passes the
     * amount through unchanged.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);

    public Svalinn(AbilityCore<Svalinn> core) {
        super(core);
        this.isNew = true;
        this.addComponents(continuousComponent, animationComponent, damageTakenComponent, poolComponent);

        // The icon depends on the client config; equipEvent repeats the choice so a config change
        // is picked up on the next equip.
        this.setDisplayIcon(ClientConfig.INSTANCE.isGoroBlue() ? ALT_ICON : DEFAULT_ICON);
        this.addEquipEvent(this::equipEvent);
        this.addUseEvent(this::onUseEvent);
    }

    private void equipEvent(LivingEntity entity, Ability ability) {
        this.setDisplayIcon(ClientConfig.INSTANCE.isGoroBlue() ? ALT_ICON : DEFAULT_ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The companion check runs before the shield check, so a player lacking both only sees the
        // companion message.
        if (!hasOwnedGiantCompanionNearby(entity, COMPANION_NEAR_RADIUS)) {
            // The "14 blocks" text is a literal and does not follow COMPANION_NEAR_RADIUS, so both
            // must be changed together.
            entity.func_145747_a(new StringTextComponent("Svalinn requires your Giant Companion within 14 blocks."), entity.func_110124_au());
            return;
        }
        ItemStack offhand = entity.func_184592_cb();
        // Only items that are ModShieldItem instances pass; an empty offhand or any other item is
        // rejected.
        if (!(offhand.func_77973_b() instanceof ModShieldItem)) {
            entity.func_145747_a(new StringTextComponent("You must hold a shield in your offhand to use Svalinn."), entity.func_110124_au());
            return;
        }

        // Reached only after both checks pass; otherwise the ability returns without starting the
        // guard or a cooldown.
        continuousComponent.triggerContinuity(entity, CONTINUITY_TIME_HINT);
    }

    private static boolean hasRestrictedFruit(LivingEntity entity) {
        IDevilFruit devilFruit = DevilFruitCapability.get(entity);
        // A missing capability or an entity with no fruit counts as unrestricted.
        if (devilFruit == null || !devilFruit.hasAnyDevilFruit()) return false;

        return
                devilFruit.hasDevilFruit(ModAbilities.HITO_HITO_NO_MI_DAIBUTSU) ||
                        devilFruit.hasDevilFruit(ModAbilities.ZOU_ZOU_NO_MI) ||
                        devilFruit.hasDevilFruit(ModAbilities.ZOU_ZOU_NO_MI_MAMMOTH) ||
                        devilFruit.hasDevilFruit(ModAbilities.USHI_USHI_NO_MI_GIRAFFE) ||
                        devilFruit.hasDevilFruit(ModAbilities.SAI_SAI_NO_MI) ||
                        devilFruit.hasDevilFruit(CartAbilities.UO_UO_NO_MI_MODEL_SEIRYU) ||
                        devilFruit.hasDevilFruit(CartAbilities.INU_INU_NO_MI_MODEL_CERBERUS) ||
                        devilFruit.hasDevilFruit(CartAbilities.TORI_TORI_NO_MI_MODEL_NUE) ||

                        devilFruit.hasDevilFruit(CartAbilities.GORU_GORU_NO_MI) ||
                        devilFruit.hasDevilFruit(CartAbilities.MORI_MORI_NO_MI) ||
                        devilFruit.hasDevilFruit(CartAbilities.SHIRO_SHIRO_NO_MI) ||
                        devilFruit.hasDevilFruit(CartAbilities.SHIBO_SHIBO_NO_MI) ||

                        devilFruit.hasDevilFruit(ModAbilities.GORO_GORO_NO_MI) ||
                        devilFruit.hasDevilFruit(ModAbilities.DEKA_DEKA_NO_MI) ||
                        devilFruit.hasDevilFruit(ModAbilities.JIKI_JIKI_NO_MI) ||
                        devilFruit.hasDevilFruit(ModAbilities.DOKU_DOKU_NO_MI) ||
                        devilFruit.hasDevilFruit(ModAbilities.KAME_KAME_NO_MI);
    }

    private boolean hasOwnedGiantCompanionNearby(LivingEntity owner, double radius) {
        // Runs the same world query as getOwnedCloneNearby, so a check followed by a lookup
        // queries the world twice.
        return getOwnedCloneNearby(owner, radius) != null;
    }
    private GiantCloneEntity getOwnedCloneNearby(LivingEntity owner, double radius) {
        // The search area is the owner's bounding box grown by radius on every side, a cube rather
        // than a sphere. With radius 14, a clone 14 blocks away diagonally on two axes still
        // counts.
        AxisAlignedBB box = owner.func_174813_aQ().func_186662_g(radius);
        List<GiantCloneEntity> list = owner.field_70170_p.func_175647_a(
                GiantCloneEntity.class, box,
                clone -> clone.func_70089_S() && isOwnedBy(clone, owner)
        );
        // With several owned clones in range, the first one returned by the world query is used;
        // with none, null is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    private boolean isOwnedBy(GiantCloneEntity clone, LivingEntity owner) {
        try {
            LivingEntity e = clone.getOwner();
            // Ownership is compared by UUID, so an owner with no living owner entity resolved
            // yields false.
            return e != null && e.func_110124_au().equals(owner.func_110124_au());
        } catch (Throwable t) {
            // Any error thrown while resolving the owner is treated as not owned, so the clone is
            // filtered out rather than failing the query.
            return false;
        }
    }

    // ----- Continuity lifecycle -----

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        // The animation started here is stopped in onContinuityEnd; the two must stay paired.
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // keep yourself hardened while the guard is active (physical guard)
        entity.func_195064_c(new EffectInstance(ModEffects.PHYSICAL_MOVING_GUARD.get(), CLONE_RESIST_DURATION_TICKS, 3, false, false));

        // then give a nearby companion resistance
        GiantCloneEntity clone = getOwnedCloneNearby(entity, COMPANION_NEAR_RADIUS);
        if (clone != null) {
            // Re-applied every tick for 5 ticks. If the clone leaves the 14-block cube, its
            // Resistance runs out within 5 ticks.
            clone.func_195064_c(new EffectInstance(Effects.field_76429_m,
                    CLONE_RESIST_DURATION_TICKS, CLONE_RESIST_AMP, false, false));
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The cooldown equals the time spent guarding plus 60. For example, a guard held for 220
        // ticks gives a 280-tick cooldown.
        cooldownComponent.startCooldown(entity, this.continuousComponent.getContinueTime() + 60f);
    }

    private float onDamageTaken(LivingEntity self, IAbility ability, DamageSource source, float incoming) {
        // Outside the guard, damage passes through with no retaliation.
        if (!this.continuousComponent.isContinuous()) { return incoming; }
        Entity src = source.func_76346_g();
        // Only living true sources hit by a non-projectile source are struck back; arrows and
        // other projectiles never trigger it.
        if (src instanceof LivingEntity && !source.func_76352_a()) {
            ((LivingEntity) src).func_70097_a(DamageSource.func_92087_a(self), RETALIATE_DAMAGE);
        }
        // Retaliation never reduces the damage the user takes.
        return incoming;
    }
}
