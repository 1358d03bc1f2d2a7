/*
 * Implements a charged Buccaneer punch. Using the ability starts a 20-tick charge. Each charge
 * tick blocks movement and spawns particles, and for entities with at least 60 total Haki exp it
 * also adds lightning discharge auras and Haki sounds. If the charge ends without being
 * interrupted, a BuccaneerPunchProjectile is fired, its damage combining charge percentage with a
 * Haki bonus, and a cooldown scaled by charge time starts. The cancelled flag is shared across the
 * three charge events: startChargingEvent clears it, duringChargingEvent may set it, and
 * endChargingEvent reads it to decide whether to fire.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.awt.Color;

import net.fensania.zazaaddon.entities.projectiles.buccaneer.BuccaneerPunchProjectile;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.brawler.KingPunchChargeParticleEffect;

public class BuccaneerPunch extends Ability {

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("cartaddon", "buccaneer_punch",
            new Pair[]{
                    new ImmutablePair<>("A punch of exceptionally concentrated strength, capable of releasing an immense amount of air pressure, but needs time to fully charge.", null)
            });

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/buccpunch.png");

    private static final KingPunchChargeParticleEffect PARTICLES = new KingPunchChargeParticleEffect();
    /**
     * CHARGE_TIME is both the charge length passed in onUseEvent and the tick argument of all
     * three charge event registrations, so changing it changes both.
     */
    private static final int CHARGE_TIME = 20;
    /**
     * With an interval of 2, particles and auras appear every other tick. The particle check uses
     * the charge time and the aura check uses field_70173_aa, so the two need not fall on the same
     * ticks.
     */
    private static final int AURA_INTERVAL = 2;
    private static final float MIN_COOLDOWN = 300;
    private static final float MAX_COOLDOWN = 1000;
    private static final float BASE_MAX_DAMAGE = 100; // Base cap before Haki scaling.
    // Haki bonus
    private static final float HAKI_DAMAGE_START = 60f;
    /**
     * Haki exp is mapped linearly from HAKI_DAMAGE_START to HAKI_DAMAGE_END onto 0..1; at exp 80
     * the scale is (80 - 60) / 40 = 0.5.
     */
    private static final float HAKI_DAMAGE_END = 100f;
    /**
     * This is the bonus at scale 1, so exp 80 gives 20 × 0.5 = 10 extra damage.
     */
    private static final float HAKI_DAMAGE_MAX_BONUS = 20f;

    /**
     * Distance along fwd at which each aura is placed in spawnLargeDischargeAura.
     */
    private static final double DISCHARGE_FORWARD_OFFSET = 1.8;


    public static final AbilityCore<BuccaneerPunch> INSTANCE = new AbilityCore.Builder<>("Buccaneer Punch", AbilityCategory.RACIAL, BuccaneerPunch::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    DealDamageComponent.getTooltip(BASE_MAX_DAMAGE * 0.5f, BASE_MAX_DAMAGE),
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN)
            )
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(new SourceType[]{SourceType.FIST})
            .setUnlockCheck(BuccaneerPunch::canUnlock)
            .setIcon(ICON)
            .build();

    /**
     * The predicate compares charge percentage with 0.50, the half-charge point at which
     * baseDamage in endChargingEvent is 50.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this, comp -> comp.getChargePercentage() >= 0.50f)
            .addStartEvent(CHARGE_TIME, this::startChargingEvent)
            .addTickEvent(CHARGE_TIME, this::duringChargingEvent)
            .addEndEvent(CHARGE_TIME, this::endChargingEvent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final PoolComponent poolComponent;
    private final AnimationComponent animationComponent;

    /**
     * Lives on the ability instance between uses, which is why startChargingEvent resets it before
     * every charge.
     */
    private boolean cancelled = false;
    
    public BuccaneerPunch(AbilityCore<BuccaneerPunch> core) {
        super(core);
        
        this.poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY);
        this.animationComponent = new AnimationComponent(this);
                
        this.isNew = true;

        this.addComponents(this.animationComponent, this.poolComponent, this.chargeComponent, this.dealDamageComponent);
        this.addCanUseCheck(AbilityHelper::canUseBrawlerAbilities);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The use itself only starts charging; projectile, sounds and cooldown all come from the
        // charge events.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void startChargingEvent(LivingEntity entity, IAbility ability) {
        cancelled = false;
        this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH);
    }

    private void duringChargingEvent(LivingEntity entity, IAbility ability) {
        // A positive field_70172_ad during charging marks the charge as cancelled and stops it, so
        // endChargingEvent skips the sound, projectile and cooldown.
        if (entity.field_70172_ad > 0) {
            cancelled = true;
            this.chargeComponent.stopCharging(entity);
            return;
        }

        // A fresh 5-tick MOVEMENT_BLOCKED EffectInstance is issued on each charge tick, so the
        // block lasts only while charging continues.
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1));

        if(this.chargeComponent.getChargeTime() % AURA_INTERVAL == 0) {
            PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 0, 0, 0);
        }
        if(entity.field_70173_aa % AURA_INTERVAL == 0) {
            spawnLargeDischargeAura(entity);
        }
        // Everything below needs Haki data and at least 60 total exp. Below that, the tick ends
        // after the particles and the aura call, which applies the same gate itself.
        IHakiData haki = HakiDataCapability.get(entity);
        if (haki == null) return;
        float exp = haki.getTotalHakiExp();
        if (exp < HAKI_DAMAGE_START) return;
        float scale = (exp - HAKI_DAMAGE_START) / (HAKI_DAMAGE_END - HAKI_DAMAGE_START);
        scale = Math.max(0f, Math.min(scale, 1f)); // clamp

        // Every 10 ticks a Haki sound plays. Volume goes from 0.72 at scale 0 to 1.8 at scale 1,
        // and pitch from 0.4 to 1.0 plus up to 0.1 random.
        if (entity.field_70173_aa % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS,
                    (0.4f + 0.6f * scale) * 1.8F, 0.4f + (0.6f * scale) + (entity.func_70681_au().nextFloat() * 0.1f));
        }
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1));

        if(this.chargeComponent.getChargeTime() % AURA_INTERVAL == 0) {
            PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 0, 0, 0);
        }
        if(entity.field_70173_aa % AURA_INTERVAL == 0) {
            spawnLargeDischargeAura(entity);
        }

    }

    private void endChargingEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Only an uninterrupted charge releases the punch; a cancelled one ends with just the
        // animation stopped.
        if(!cancelled) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 5.5F,
                    1.9F + (entity.func_70681_au().nextFloat() * 0.1F));

            // The ServerWorld cast is attempted only when field_72995_K is false.
            if (!entity.field_70170_p.field_72995_K) ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));

            AbilityProjectileEntity proj = new BuccaneerPunchProjectile(entity.field_70170_p, entity);
            // Example: 0.75 charge gives 75 base, and exp 80 adds 10, for a projectile damage of
            // 85.
            float baseDamage = BASE_MAX_DAMAGE * this.chargeComponent.getChargePercentage();
            float hakiBonus = getHakiDamageBonus(entity);
            proj.setDamage(baseDamage + hakiBonus);
            // Life grows with damage: 85 damage gives (int) 42.5 = 42, plus 20, for a life of 62.
            proj.setLife((int)(proj.getDamage() / 2) + 20);
            entity.field_70170_p.func_217376_c(proj);
            proj.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z, 0.0F, 1.5F, 1.0F);

            // The cooldown adds 4 per unit of getChargeTime(); a value of 20 gives 300 + 80 = 380.
            // MAX_COOLDOWN is used only in the tooltip.
            this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.chargeComponent.getChargeTime() * 4F);
        }
    }
    /**
     * Returns 0 without Haki data or below 60 exp, rises linearly to 20 at 100 exp, and stays at
     * 20 above that. For example, exp 150 gives scale 2.25, which is clamped to 1, so the bonus is
     * 20.
     */
    private float getHakiDamageBonus(LivingEntity entity) {
        IHakiData haki = HakiDataCapability.get(entity);
        if (haki == null) return 0f;
        float exp = haki.getTotalHakiExp();
        if (exp < HAKI_DAMAGE_START) return 0f;
        float scale = (exp - HAKI_DAMAGE_START) / (HAKI_DAMAGE_END - HAKI_DAMAGE_START);
        scale = Math.max(0f, Math.min(scale, 1f)); // clamp
        return HAKI_DAMAGE_MAX_BONUS * scale;
    }
    private void spawnLargeDischargeAura(LivingEntity entity) {
        // Auras are created only where field_72995_K is false, so a call on the other side spawns
        // nothing.
        if (entity.field_70170_p.field_72995_K) return;

        IHakiData haki = HakiDataCapability.get(entity);
        if (haki == null) return;

        // gate: only once exp >= 60
        float exp = haki.getTotalHakiExp();
        if (exp < HAKI_DAMAGE_START) return;

        // scale from 60 -> 100 (0..1)
        float scale = (exp - HAKI_DAMAGE_START) / (HAKI_DAMAGE_END - HAKI_DAMAGE_START);
        scale = Math.max(0f, Math.min(scale, 1f));

        // Position: forward in front of the player's facing direction
        Vector3d fwd = entity.func_70040_Z().func_72432_b();
        // The spawn point is the entity position plus fwd times 1.8, raised by half of
        // func_213302_cg().
        Vector3d pos = entity.func_213303_ch().func_178787_e(fwd.func_186678_a(DISCHARGE_FORWARD_OFFSET))
                .func_72441_c(0.0, entity.func_213302_cg() * 0.5, 0.0);

        LightningDischargeEntity aura = new LightningDischargeEntity(
                entity,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                // initial yaw/pitch:
                entity.field_70177_z, entity.field_70125_A
        );

        aura.setAliveTicks(24);                    // short burst
        aura.setUpdateRate(4);
        // At scale 0 the length is 8 and the size 1.0; at scale 1 they reach 16 and 1.6.
        aura.setLightningLength(8f + 8f * scale);  // grows with Haki exp
        aura.setDensity(12);
        aura.setDetails(12);
        aura.setSize(1.0f + 0.6f * scale);
        aura.setSkipSegments(1);
        aura.setRenderTransparent();
        // Color(int) keeps only the RGB bits, so the fill is rebuilt with alpha 170 while the
        // outline uses the opaque colour.
        Color color = new Color(haki.getHaoshokuHakiColour());
        aura.setColor(new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), 170));
        aura.setOutlineColor(color);
        entity.field_70170_p.func_217376_c(aura);
    }
    /**
     * Both conditions must hold: the BUCCANEER race and at least 7000 doriki.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER) &&  props.getDoriki() >= 7000d ;
    }

}
