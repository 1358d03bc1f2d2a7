/*
 * Implements a Giant defensive stance that starts only when the user's own living Giant clone is
 * nearby and a shield is in the offhand. A successful use opens a continuity window. During that
 * window the caster plays an arms-crossed animation, and each tick it renews a short guard effect
 * on itself and resistance on the clone. Hits it takes from living attackers are answered with
 * fixed damage. When continuity ends, the animation stops and a cooldown based on the active time
 * begins.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.util.List;
import java.util.function.Predicate;

import net.fensania.zazaaddon.api.helper.ZazaItemHelper;
import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.fensania.zazaaddon.init.ZazaValues;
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

import org.apache.commons.lang3.tuple.ImmutablePair;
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
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Svalinn — Giant counter/defense move.
 * Requirements:
 * - Unlocked for Giants with 7,500+ doriki
 * - Must have your own Giant Clone companion nearby (within 14 blocks)
 * - Must hold a shield in the offhand when used
 * Effects while active (via ContinuousComponent):
 * - Applies Physical_Moving_Guard to caster and Resistance to the owned clone
 * - Uses CROSSED_ARMS animation
 * - On taking non-projectile attack damage, retaliate by hurting the attacker
 */
public class Svalinn extends Ability {
   private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/svalinn.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/svalinn.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "svalinn",
        new Pair[]{(Pair) ImmutablePair.of("Harden your body while freely moving. Requires a Giant Companion and a shield in your offhand.", null)});

    /**
     * The continuity length of 220 is passed to triggerContinuity and shown in the tooltip.
     * COOLDOWN_MIN and COOLDOWN_MAX only feed the cooldown tooltip, because the real cooldown is
     * computed in onContinuityEnd.
     */
    private static final float CONTINUITY_TIME_HINT = 220.0F;
    private static final float COOLDOWN_MIN = 90.0F;
    private static final float COOLDOWN_MAX = 900.0F;

    /**
     * The use check and the per-tick clone lookup both search with this radius. A clone that
     * strays beyond it during continuity stops getting resistance, but the stance itself goes on.
     */
    private static final double COMPANION_NEAR_RADIUS = 14.0D;
    private static final float RETALIATE_DAMAGE = 3.0F;
    /**
     * Resistance is granted for 5 ticks at amplifier 1 and renewed every tick, so it lasts while
     * the stance is active and runs out within 5 ticks after the stance ends or the clone leaves
     * range.
     */
    private static final int CLONE_RESIST_DURATION_TICKS = 5;
    private static final int CLONE_RESIST_AMP = 1;

    /**
     * Unlocks for Giants with 7500 doriki or more; for example, 7499.9 fails and 7500 passes.
     */
    private static final Predicate<LivingEntity> UNLOCK_CHECK = (user) -> {
        IEntityStats props = EntityStatsCapability.get(user);
        return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 7500D;
    };

    public static final AbilityCore<Svalinn> INSTANCE = new AbilityCore.Builder<>("Svalinn",
        AbilityCategory.RACIAL,
        Svalinn::new)
        .addDescriptionLine(DESCRIPTION)
        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(COOLDOWN_MIN, COOLDOWN_MAX),
            ContinuousComponent.getTooltip(CONTINUITY_TIME_HINT)
        })
        .setUnlockCheck(UNLOCK_CHECK::test)
        .setIcon(DEFAULT_ICON)
        .build();

    // Components
    private final PoolComponent poolComponent;
    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;
    private final DamageTakenComponent damageTakenComponent;

    public Svalinn(AbilityCore<Svalinn> core) {
        super(core);
        this.poolComponent = new PoolComponent(this, ModAbilityPools.TEKKAI_LIKE);
        // The continuity component drives the whole stance: its start event plays the animation,
        // its tick event renews the effects, and its end event stops the animation and sets the
        // cooldown. The start event is registered with the value 100.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(100, this::onContinuityStart)
                .addTickEvent(this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);
        this.animationComponent = new AnimationComponent(this);
        this.damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);

        this.isNew = true;
        this.addComponents(this.continuousComponent, this.animationComponent, this.damageTakenComponent, this.poolComponent);
        this.setDisplayIcon(ClientConfig.INSTANCE.isGoroBlue() ? ALT_ICON : DEFAULT_ICON);
        this.addEquipEvent(this::equipEvent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Reads ClientConfig again on each equip, so the icon follows the current isGoroBlue setting
     * rather than only the value seen at construction.
     */
    private void equipEvent(LivingEntity entity, Ability ability) {
        this.setDisplayIcon(ClientConfig.INSTANCE.isGoroBlue() ? ALT_ICON : DEFAULT_ICON);
    }

    /**
     * Checks for the companion before the shield, so a user missing both sees only the companion
     * message. Either failure sends a chat message and returns without triggering continuity.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!hasOwnedGiantCompanionNearby(entity, COMPANION_NEAR_RADIUS)) {
            entity.func_145747_a(new StringTextComponent("Svalinn requires your Giant Companion within " + (int)COMPANION_NEAR_RADIUS + " blocks."), entity.func_110124_au());
            return;
        }
        ItemStack off = entity.func_184592_cb();
        if (!ZazaItemHelper.IsShield(off)) {
            entity.func_145747_a(new StringTextComponent("You must hold a shield in your offhand to use Svalinn."), entity.func_110124_au());
            return;
        }

        continuousComponent.triggerContinuity(entity, CONTINUITY_TIME_HINT);
    }

    private boolean hasOwnedGiantCompanionNearby(LivingEntity owner, double radius) {
        return getOwnedCloneNearby(owner, radius) != null;
    }

    /**
     * Asks the world for GiantCloneEntity instances in a box made from the owner's func_174813_aQ
     * with func_186662_g(radius). It keeps only clones passing func_70089_S and isOwnedBy, and
     * returns the first match or null. When several owned clones are in range, the one returned
     * depends on the list order.
     */
    private GiantCloneEntity getOwnedCloneNearby(LivingEntity owner, double radius) {
        AxisAlignedBB box = owner.func_174813_aQ().func_186662_g(radius);
        List<GiantCloneEntity> list = owner.field_70170_p.func_175647_a(GiantCloneEntity.class, box, clone -> clone.func_70089_S() && isOwnedBy(clone, owner));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Matches the clone's owner to the given entity by comparing their func_110124_au values
     * rather than object identity. A null owner, or any Throwable thrown by getOwner, counts as
     * not owned, so that clone is simply left out of the search.
     */
    private boolean isOwnedBy(GiantCloneEntity clone, LivingEntity owner) {
        try {
            LivingEntity o = clone.getOwner();
            return o != null && o.func_110124_au().equals(owner.func_110124_au());
        } catch (Throwable t) {
            return false;
        }
    }

    private void onContinuityStart(LivingEntity user, IAbility ability) {
        animationComponent.start(user, ModAnimations.CROSSED_ARMS);
    }

    /**
     * The guard effect lasts 5 ticks at amplifier 3 with both boolean flags false. Like the
     * clone's resistance, it stays only while this tick keeps renewing it.
     */
    private void onContinuityTick(LivingEntity user, IAbility ability) {
        // Refresh the guard on the caster and resistance on the owned clone every tick
        user.func_195064_c(new EffectInstance(ModEffects.PHYSICAL_MOVING_GUARD.get(), 5, 3, false, false));
        GiantCloneEntity owned = getOwnedCloneNearby(user, COMPANION_NEAR_RADIUS);
        if (owned != null) {
            owned.func_195064_c(new EffectInstance(Effects.field_76429_m, CLONE_RESIST_DURATION_TICKS, CLONE_RESIST_AMP, false, false));
        }
    }

    /**
     * For example, a stance held for the full 220 gives a cooldown of 280, and one ended at 40
     * gives 100.
     */
    private void onContinuityEnd(LivingEntity user, IAbility ability) {
        animationComponent.stop(user);
        // Cooldown scales with active time plus a flat 60 ticks
        cooldownComponent.startCooldown(user, continuousComponent.getContinueTime() + 60.0F);
    }

    /**
     * Never reduces the incoming hit: amount comes back unchanged in every branch, and outside
     * continuity nothing else happens. During continuity, when the true source is a LivingEntity
     * and source.func_76352_a() is false, the attacker takes a flat 3 damage from a source built
     * by func_92087_a(self), however large the original hit was.
     */
    private float onDamageTaken(LivingEntity self, IAbility ability, DamageSource source, float amount) {
        if (!continuousComponent.isContinuous())
            return amount;
        // Retaliate against non-projectile attackers
        Entity trueSource = source.func_76346_g();
        if (trueSource instanceof LivingEntity && !source.func_76352_a()) {
            LivingEntity attacker = (LivingEntity) trueSource;
            attacker.func_70097_a(DamageSource.func_92087_a(self), RETALIATE_DAMAGE);
        }
        return amount;
    }
}
