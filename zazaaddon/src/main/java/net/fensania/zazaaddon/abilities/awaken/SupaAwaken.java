/*
 * Defines a charged slashing ability: using it starts a 40-tick charge, and on every tick of that
 * charge the user gets a short effect, targets in a line ahead may be damaged, particles appear
 * near the point the user aims at, an arm swing is sent to nearby players and a sound plays. The
 * hit tracker is cleared when the charge starts, after each target in the loop and when the charge
 * ends. The cooldown begins only in the end event, and canUnlock decides who may learn the
 * ability.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.fensania.zazaaddon.init.ModResources;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SupaAwaken extends Ability {

    private static final ResourceLocation DEFAULT_ICON = ModResources.SliceDice;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("mineminenomi", "slice_dice", 
        new Pair[]{(Pair) ImmutablePair.of("The user slashes the air rapidly, dealing damage to targets in front of them.", null)});

    /**
     * Only ever read as COOLDOWN - 60, which is 240, both in the tooltip and in endChargeEvent, so
     * the two always agree.
     */
    private static final float COOLDOWN = 300;
    private static final int CHARGE_TIME = 40;

    /**
     * Read only by the tooltip, which shows DAMAGE + 20 = 50; the amount passed to hurtTarget in
     * duringChargeEvent is 10.
     */
    private static final float DAMAGE = 30;
    /**
     * Passed as both range arguments of getTargetsInLine.
     */
    private static final float RANGE = 4;

    /**
     * One Interval per ability instance, shared by every target and every tick of a charge.
     */
    private final Interval damageInterval = new Interval(2);

    /**
     * Unlocking goes through canUnlock, and the advanced tooltip is built from the same constants
     * the charge and cooldown use.
     */
    public static final AbilityCore<SupaAwaken> INSTANCE = new AbilityCore.Builder<SupaAwaken>("Slice'n'Dice", AbilityCategory.DEVIL_FRUITS, SupaAwaken::new)
            .setUnlockCheck(SupaAwaken::canUnlock)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, DealDamageComponent.getTooltip(DAMAGE + 20),
                    ChargeComponent.getTooltip(CHARGE_TIME), CooldownComponent.getTooltip(COOLDOWN - 60), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.SLASH)
            .setIcon(DEFAULT_ICON)
            .build();

    private final ChargeComponent chargeComponent = new ChargeComponent(this).addStartEvent(this::startChargeEvent)
            .addTickEvent(this::duringChargeEvent).addEndEvent(this::endChargeEvent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);

    /**
     * Components are registered before the use event, so the charge component exists when
     * onUseEvent calls it.
     */
    public SupaAwaken(AbilityCore<SupaAwaken> core)
    {
        super(core);
        this.isNew = true;

        this.setDisplayIcon(DEFAULT_ICON);
        this.addComponents(this.chargeComponent, this.dealDamageComponent, this.rangeComponent, this.animationComponent, this.hitTrackerComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability)
    {
        this.hitTrackerComponent.clearHits();
    }

    private void duringChargeEvent(LivingEntity entity, IAbility ability)
    {
        // A 5-tick effect at amplifier 1 is reapplied on each charge tick, so it lasts for the
        // whole charge and runs out shortly after.
        entity.func_195064_c(new EffectInstance(Effects.field_76424_c, 5, 1, false, false));

        // Read once before the loop so that all targets in one tick get the same answer.
        boolean canDamage = this.damageInterval.canTick();
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, RANGE, RANGE))
        {
            if (this.hitTrackerComponent.canHit(target))
            {
                // damageInterval is consulted once per tick above, and hurtTarget is only called
                // when the interval allows it.
                if (canDamage && this.dealDamageComponent.hurtTarget(entity, target, 10.0F))
                {
                    // These two effects last only 2 ticks, so they hold the target only while hits
                    // keep landing; the third lasts 20 ticks.
                    target.func_195064_c(new EffectInstance(ModEffects.ANTI_KNOCKBACK.get(), 2, 0, false, false));
                    target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false));
                    target.func_195064_c(new EffectInstance(ModEffects.NO_HANDS.get(), 20, 0));
                }
            }

            // This runs after every target, hit or not, so no target stays marked as hit once the
            // loop moves on.
            this.hitTrackerComponent.clearHits();
        }

        // Traces up to 3 blocks from the user; the hit location plus a random offset on each axis
        // places the particle.
        RayTraceResult mop = WyHelper.rayTraceBlocksAndEntities(entity, 3);
        double x = mop.func_216347_e().field_72450_a + WyHelper.randomDouble();
        double y = mop.func_216347_e().field_72448_b + WyHelper.randomDouble();
        double z = mop.func_216347_e().field_72449_c + WyHelper.randomDouble();

        WyHelper.spawnParticleEffect(ZaZaParticleEffects.SUPA_SLICE.get(), entity, x, y, z);

        // The cast to ServerWorld is only valid off the client, so the arm-swing packet (animation
        // 0) is sent only from the server.
        if (!entity.field_70170_p.field_72995_K)
        {
            ((ServerWorld) entity.field_70170_p).func_72863_F().func_217218_b(entity, new SAnimateHandPacket(entity, 0));
        }

        // Played on every charge tick at the user's block position, with volume 3 and pitch 1.45.
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.LIGHTNING_TELEPORT.get(),
                SoundCategory.PLAYERS, 3F, 1.45F);

    }

    /**
     * Clears the tracker so the next charge starts fresh, then starts the 240-tick cooldown.
     */
    private void endChargeEvent(LivingEntity entity, IAbility ability)
    {
        this.hitTrackerComponent.clearHits();
        this.cooldownComponent.startCooldown(entity, COOLDOWN - 60);
    }

    /**
     * A missing capability counts as not having the fruit.
     */
    private static boolean hasSupaFruit(LivingEntity entity) {
        IDevilFruit df = DevilFruitCapability.get(entity);
        return (df != null && df.hasDevilFruit(ModAbilities.SUPA_SUPA_NO_MI));
    }

    /**
     * The threshold is inclusive: 10000 doriki passes and 9999 fails.
     */
    private static boolean has10kDoriki(LivingEntity entity) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        return (stats != null && stats.getDoriki() >= 10000);
    }

    /**
     * Always returns true on the client, so the server alone applies the fruit and doriki checks.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (entity.field_70170_p.field_72995_K)
            return true;
        return hasSupaFruit(entity) && has10kDoriki(entity);

    }
}
