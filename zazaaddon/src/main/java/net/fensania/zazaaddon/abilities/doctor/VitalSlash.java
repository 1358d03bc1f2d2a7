/*
 * Runs a short forward dash that strikes the nearest living entity ahead, deals fixed damage and
 * applies the Negative Vitals effect. Each use starts an 8-tick continuous phase. onStart resets
 * the hit flag and sets the first velocity. onTick runs only on the server: it keeps pushing the
 * user forward and scans a box in front. onEnd damps the velocity and starts the long cooldown.
 * The hitSomething field is shared by these callbacks and ends the dash after the first hit.
 * Unlocking needs a doctor player who has finished a set quest, and each use must also pass
 * AbilityHelper's momentum check.
 */
package net.fensania.zazaaddon.abilities.doctor;

import java.util.List;

import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.fensania.zazaaddon.init.ZazaQuests;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.quests.IQuestData;
import xyz.pixelatedw.mineminenomi.data.entity.quests.QuestDataCapability;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class VitalSlash extends Ability {
    
    private static final ResourceLocation ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/doctor_slash.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "vital_slash",
            ImmutablePair.of("Dash forward and strike, applying Negative Vitals on hit.", null)
    );

    // ──────────────────────────────────────────────────────────────────────────
    // Tunables
    private static final float COOLDOWN_TICKS      = 1130f;
    /**
     * This is the length passed to triggerContinuity, and a hit ends the dash sooner. The
     * 1130-tick cooldown above (56.5 seconds at 20 ticks per second) is started from onEnd, so it
     * counts from the end of the dash.
     */
    private static final float DASH_DURATION_TICKS = 8f;
    /**
     * Added to the current velocity on each server tick, so speed builds during the dash. Example:
     * looking along +z, the onStart speed of 1 becomes 1.35 after one tick, before the game's own
     * drag is applied.
     */
    private static final double DASH_PUSH_PER_TICK = 0.35;
    /**
     * The user's box is stretched this far along the look vector and then grown by 0.5 on every
     * side to form the hit area.
     */
    private static final double REACH              = 2.0;       // blocks ahead to check
    /**
     * The tooltip does not show this value; it lists only the cooldown.
     */
    private static final float  DAMAGE             = 20f;       // dealt via DealDamageComponent

    public static final AbilityCore<VitalSlash> INSTANCE = new AbilityCore.Builder<>(
            "Vital Slash", AbilityCategory.STYLE, VitalSlash::new
    )
            .setIcon(ICON)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN_TICKS)
            )
            .setUnlockCheck(VitalSlash::canUnlock)
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.FIST)
            .build();

    /**
     * Binds the three phase callbacks. All of them run on this one instance and share
     * hitSomething.
     */
    private final ContinuousComponent dash = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Per-instance flag. onStart clears it, the first hit in onTick sets it, and later ticks check
     * it first, so each dash strikes at most one target.
     */
    private boolean hitSomething = false;

    public VitalSlash(AbilityCore<VitalSlash> core) {
        super(core);

        this.addComponents(dash, cooldownComponent, dealDamageComponent);
        // Use is also refused whenever AbilityHelper's momentum check fails.
        this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);
        this.isNew = true;

        this.addUseEvent(this::onUseEvent);
        setDisplayIcon(ICON);
    }

    public void onUseEvent(LivingEntity user, IAbility ability) {
        // Using the ability again while a dash is running neither restarts nor extends it.
        if (!dash.isContinuous()) {
            dash.triggerContinuity(user, DASH_DURATION_TICKS);
        }
    }

    private void onStart(LivingEntity user, IAbility ability) {
        // Must be cleared here, or a hit left over from the previous dash would stop this dash on
        // its first tick.
        hitSomething = false;

        // ensure movement kicks in
        Vector3d look = user.func_70040_Z().func_72432_b();
        // Replaces the current motion instead of adding to it. The normalized look vector gives a
        // starting speed of one block per tick in the facing direction.
        AbilityHelper.setDeltaMovement(user, new Vector3d(look.field_72450_a, look.field_72448_b, look.field_72449_c));

        // swing animation
        if (!user.field_70170_p.field_72995_K && user instanceof PlayerEntity) {
            ((ServerWorld) user.field_70170_p)
                    .func_72863_F()
                    .func_217216_a(user, new SAnimateHandPacket((PlayerEntity) user, 0));
        }
    }

    private void onTick(LivingEntity user, IAbility ability) {
        // Movement, hit detection and damage all run only on the server.
        if (user.field_70170_p.field_72995_K) return;

        // Covers a tick that still arrives after a hit has already asked the dash to stop.
        if (hitSomething) {
            dash.stopContinuity(user);
            return;
        }

        // Recomputed every tick, so turning during the dash steers both the push and the hit box.
        Vector3d look = user.func_70040_Z().func_72432_b();
        Vector3d nudged = user.func_213322_ci().func_72441_c(
                look.field_72450_a * DASH_PUSH_PER_TICK,
                look.field_72448_b * DASH_PUSH_PER_TICK,
                look.field_72449_c * DASH_PUSH_PER_TICK
        );
        AbilityHelper.setDeltaMovement(user, nudged);

        // small forward hitbox
        AxisAlignedBB sweepBB = user.func_174813_aQ().func_216361_a(look.func_186678_a(REACH)).func_186662_g(0.5D);

        // find nearest valid target that is LIVING
        List<Entity> hits = user.field_70170_p.func_175674_a(user, sweepBB, target ->
                target.func_70089_S() && target instanceof LivingEntity && target != user && target.func_70067_L()
        );

        // Keeps the candidate closest to the user, and on a tie keeps the first one in the list.
        // The filter above admits only alive, collidable living entities other than the user, so
        // this cast cannot fail.
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity hit : hits) {
            double d = hit.func_70032_d(user);
            if (d < best) {
                best = d;
                nearest = (LivingEntity) hit;
            }
        }

        if (nearest != null) {
            // The result of hurtTarget is not checked, so the effect and particles below are
            // applied in any case.
            dealDamageComponent.hurtTarget(user, nearest, DAMAGE);

            // apply Negative Vitals
            Effect negVitals = (Effect) ZazaEffects.NegativeVitals.get();
            // The effect is skipped if the registered effect lookup gives null.
            if (negVitals != null) {
                nearest.func_195064_c(new EffectInstance(
                        negVitals,
                        30, // duration ticks (~1.5s)
                        0,  // amplifier
                        false, // ambient
                        true,  // show particles
                        true   // show icon
                ));
            }

            // cosmetic slash
            if (!user.field_70170_p.field_72995_K) {
                // The surrounding client check always passes here, because onTick has already
                // returned on the client. The particles are centred at half the target's height.
                WyHelper.spawnParticleEffect(
                        (ParticleEffect) ZaZaParticleEffects.DOCTOR_SLASH.get(),
                        user,
                        nearest.func_226277_ct_(),
                        nearest.func_226278_cu_() + nearest.func_213302_cg() * 0.5,
                        nearest.func_226281_cx_()
                );
            }

            // The flag is set before stopping, so any further tick returns at the guard instead of
            // striking again.
            hitSomething = true;
            dash.stopContinuity(user);
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        // Keeps 40 percent of the current velocity so the user does not slide far after the dash:
        // a speed of 1.35 becomes 0.54.
        AbilityHelper.setDeltaMovement(user, user.func_213322_ci().func_186678_a(0.4));
        // Started from the end callback, so the cooldown begins only when the dash finishes.
        cooldownComponent.startCooldown(user, COOLDOWN_TICKS);
    }

    /**
     * Non-players can never unlock this ability. A player needs both the doctor flag and the
     * finished Vital Slash trial quest.
     */
    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) return false;
        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        IQuestData questProps = QuestDataCapability.get(player);
        return props.isDoctor()
                && questProps.hasFinishedQuest(ZazaQuests.DOCTOR_TRIAL_VITAL_SLASH);
    }

    /**
     * Returns the same icon for every player.
     */
    public ResourceLocation getIcon(LivingEntity player) {
        return ICON;
    }
}
