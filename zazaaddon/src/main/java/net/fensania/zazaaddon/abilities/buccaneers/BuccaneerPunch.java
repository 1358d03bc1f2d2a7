/*
 * Runs a charged punch ability: using it starts a 40-unit charge, and each charge tick holds the
 * user in place, shows particles and, with enough haki, plays haki sounds and spawns lightning
 * auras in front of the user. Ending the charge fires a BuccaneerPunchProjectile whose damage
 * scales with the charge percentage plus a haki bonus, then starts a cooldown. The cancelled field
 * is shared between the tick and end handlers: being hurt mid-charge sets it and stops charging,
 * so the end handler fires nothing and starts no cooldown. The haki scale (60 to 100 total exp
 * mapped to 0 to 1) is recomputed in three places.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.awt.Color;

import net.fensania.zazaaddon.entities.projectiles.buccaneer.BuccaneerPunchProjectile;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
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
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "buccaneer_punch", new Pair[]{ImmutablePair.of("A punch of exceptionally concentrated strength, capable of releasing an immense amount of air pressure, but needs time to fully charge.", null)});
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/buccpunch.png");
    private static final KingPunchChargeParticleEffect PARTICLES = new KingPunchChargeParticleEffect();
    
    /**
     * Used as the tick count for all three charge events and as the duration passed to
     * startCharging, so changing it changes both together.
     */
    private static final int CHARGE_TIME = 40;
    private static final int AURA_INTERVAL = 2;
    private static final float MIN_COOLDOWN = 500.0F;
    private static final float MAX_COOLDOWN = 1000.0F;
    private static final float BASE_MAX_DAMAGE = 100.0F;
    
    /**
     * Total haki exp below 60 gives no bonus, sounds or aura; 100 or more gives the full effect.
     * For example, 70 exp gives a scale of 10 / 40 = 0.25.
     */
    private static final float HAKI_DAMAGE_START = 60.0F;
    private static final float HAKI_DAMAGE_END = 100.0F;  
    private static final float HAKI_DAMAGE_MAX_BONUS = 20.0F;
    private static final double DISCHARGE_FORWARD_OFFSET = 1.8D;

    public static final AbilityCore<BuccaneerPunch> INSTANCE = new AbilityCore.Builder("Buccaneer Punch", AbilityCategory.RACIAL, BuccaneerPunch::new)
            .addDescriptionLine(DESCRIPTION).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, DealDamageComponent
                    .getTooltip(50F, 100F), ChargeComponent.getTooltip(CHARGE_TIME), CooldownComponent.getTooltip(500F, 1000F))
            .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(new SourceType[]{SourceType.FIST}).setUnlockCheck(BuccaneerPunch::canUnlock)
            .setIcon(ICON).build();

    /**
     * The predicate passed here is true once at least half of the charge has built up.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this, (charge) -> charge.getChargePercentage() >= 0.5F)
            .addStartEvent(CHARGE_TIME, this::startChargingEvent)
            .addTickEvent(CHARGE_TIME, this::duringChargingEvent)
            .addEndEvent(CHARGE_TIME, this::endChargingEvent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY, new AbilityPool2[0]);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Reset to false when charging starts, set to true only by the tick handler when the user is
     * hit, and read by endChargingEvent to decide whether to fire.
     */
    private boolean cancelled = false;

    public BuccaneerPunch(AbilityCore<BuccaneerPunch> core) {
        super(core);
        this.isNew = true;
        this.addComponents(new AbilityComponent[]{this.animationComponent, this.poolComponent, this.chargeComponent, this.dealDamageComponent});
        this.addCanUseCheck(AbilityHelper::canUseBrawlerAbilities);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(ICON);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability){
        this.chargeComponent.startCharging(entity, (float) CHARGE_TIME);
    }

    private void startChargingEvent(LivingEntity entity, IAbility ability) {
        this.cancelled = false;
        this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH);
    }

    private void duringChargingEvent(LivingEntity entity, IAbility ability) {
        // A positive field_70172_ad interrupts the charge; the flag is set before stopCharging so
        // endChargingEvent skips the projectile and cooldown.
        if (entity.field_70172_ad > 0) {
            cancelled = true;
            this.chargeComponent.stopCharging(entity);
            return;
        }

        // Reapplied every tick with a 5-tick duration, so movement stays blocked for the whole
        // charge and ends soon after it. Particles only appear when the charge time is an even
        // number.
        entity.func_195064_c(new EffectInstance((Effect) ModEffects.MOVEMENT_BLOCKED.get(), 5, 1));
        if (chargeComponent.getChargeTime() % 2.0F == 0.0F) {
            PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 0, 0, 0);
        }

        // create lightning discharge aura while charging
        // also apply the larger aura used during charging:
        if (entity.field_70173_aa % AURA_INTERVAL == 0) spawnLargeDischargeAura(entity);

        // Users without haki data or under 60 total exp stop here. Users past this point get the
        // movement effect, particles and aura a second time further down.
        IHakiData haki = HakiDataCapability.get(entity);
        if (haki == null) return;

        float exp = haki.getTotalHakiExp();
        if (exp < HAKI_DAMAGE_START) return;

        float scale = (exp - HAKI_DAMAGE_START) / (HAKI_DAMAGE_END - HAKI_DAMAGE_START);
        scale = Math.max(0.0F, Math.min(scale, 1.0F));

        // Plays every 10 ticks. Both volume and pitch grow with the scale: at a scale of 0.5,
        // volume is 0.7 × 1.8 = 1.26 and pitch is 0.7 plus up to 0.1 of random jitter.
        if (entity.field_70173_aa % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent) ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, (0.4F + 0.6F * scale) * 1.8F, 0.4F + 0.6F * scale + entity.func_70681_au().nextFloat() * 0.10F);
        }

        entity.func_195064_c(new EffectInstance((Effect) ModEffects.MOVEMENT_BLOCKED.get(), 5, 1));
        if (chargeComponent.getChargeTime() % 2.0F == 0.0F)
            PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_(),
                    entity.func_226281_cx_(), 0, 0, 0);

        if (entity.field_70173_aa % AURA_INTERVAL == 0) spawnLargeDischargeAura(entity);
    }

    private void endChargingEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // A cancelled charge only stops the animation; no sound, projectile or cooldown follows.
        if (!cancelled) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                    (SoundEvent) ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 5.5F,
                    1.9F + entity.func_70681_au().nextFloat() * 0.1F);

            // The swing packet is sent only when field_72995_K is false, the case in which the
            // world can be cast to ServerWorld.
            if (!entity.field_70170_p.field_72995_K) {
                ((ServerWorld) entity.field_70170_p).func_72863_F()
                        .func_217216_a(entity, new SAnimateHandPacket(entity, 0));
            }

            AbilityProjectileEntity proj = new BuccaneerPunchProjectile(entity.field_70170_p, entity);

            // Damage is 100 times the charge percentage plus up to 20 from haki. For example, a
            // full charge with 80 exp gives 100 + 20 × 0.5 = 110.
            float baseDamage = BASE_MAX_DAMAGE * this.chargeComponent.getChargePercentage();


            float hakiBonus = getHakiDamageBonus(entity);

            proj.setDamage(baseDamage + (float) hakiBonus);
            // The int cast applies to the damage before the division, so the division is integer
            // division. 110 damage gives 55 + 20 = 75 life, and 75.5 damage gives 37 + 20 = 57.
            proj.setLife((int) proj.getDamage() / 2 + 20);

            entity.field_70170_p.func_217376_c(proj);
            proj.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z, 0.0F, 1.5F, 1.0F);

            // Cooldown grows with the charge time. A charge time of 40 gives 40 × 4 + 500 = 660.
            this.cooldownComponent.startCooldown(entity, this.chargeComponent.getChargeTime() * 4.0F + MIN_COOLDOWN);
        }
    }

    /**
     * Returns the same clamped haki scale used elsewhere, times 20. It returns 0 with no haki data
     * or under 60 exp, and caps at 20 from 100 exp upward.
     */
    private float getHakiDamageBonus(LivingEntity entity){
        IHakiData haki = HakiDataCapability.get(entity);
        if (haki == null) return 0.0F;
        float exp = haki.getTotalHakiExp();
        if (exp < HAKI_DAMAGE_START) return 0.0F;
        float scale = (exp - HAKI_DAMAGE_START) / (HAKI_DAMAGE_END - HAKI_DAMAGE_START);
        scale = Math.max(0.0F, Math.min(scale, 1.0F));

        return HAKI_DAMAGE_MAX_BONUS * scale;
    }

    private void spawnLargeDischargeAura(LivingEntity entity) {
        // Auras are only created when field_72995_K is false. The haki check is repeated here
        // because the first aura call in the tick handler runs before that handler's own haki
        // check.
        if (entity.field_70170_p.field_72995_K) return;

        IHakiData haki = HakiDataCapability.get(entity);
        if (haki == null || haki.getTotalHakiExp() < HAKI_DAMAGE_START) {
            return;
        }

        float exp = haki.getTotalHakiExp();
        float scale = (exp - HAKI_DAMAGE_START) / (HAKI_DAMAGE_END - HAKI_DAMAGE_START);
        scale = Math.max(0.0F, Math.min(scale, 1.0F));

        // The aura is centred 1.8 blocks ahead along the normalized look vector and raised by half
        // of func_213302_cg().
        Vector3d look = entity.func_70040_Z().func_72432_b();

        Vector3d pos = entity.func_213303_ch()
                .func_178787_e(look.func_186678_a(DISCHARGE_FORWARD_OFFSET))
                .func_72441_c(0.0D, entity.func_213302_cg() * 0.5D, 0.0D);

        LightningDischargeEntity aura = new LightningDischargeEntity(entity,
                pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                entity.field_70177_z, entity.field_70125_A);

        // Lightning length runs from 8 to 16 and size from 1.0 to 1.6 as the scale goes from 0 to
        // 1.
        aura.setAliveTicks(14);
        aura.setUpdateRate(1);
        aura.setLightningLength(8.0F + 8.0F * scale);
        aura.setDensity(6);
        aura.setDetails(7);
        aura.setSize(1.0F + 0.6F * scale);
        aura.setSkipSegments(1);
        aura.setRenderTransparent();

        // The fill uses the haoshoku haki colour at alpha 170, and the outline uses the same
        // colour unchanged.
        java.awt.Color c = new java.awt.Color(haki.getHaoshokuHakiColour());
        aura.setColor(new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue(), 170));
        aura.setOutlineColor(c);

        entity.field_70170_p.func_217376_c(aura);
    }


    /**
     * Unlocks only for the BUCCANEER race with at least 7000 doriki.
     */
    private static boolean canUnlock(LivingEntity entity){
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 7000;
    }
}
