/*
 * Fires a forward-travelling shockwave, coloured by the thrower's Haoshoku Haki, that reacts
 * differently to hitting an entity and hitting a block. The thrower constructor aims it along the
 * look vector from just ahead of the eyes and wires three handlers. The tick handler emits
 * particles and sound. The entity handler stuns and launches one target. The block handler damages
 * and pushes every enemy within a power-scaled radius. Either hit sets the synced FINISHED flag,
 * after which further hits deal nothing. A finished projectile stops, holds a fixed rotation and
 * grows its synced SIZE, and a block hit removes it. setPower rewrites the damage chosen in the
 * constructor.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fensania.zazaaddon.abilities.awaken.ShockwavePunchAbility;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.ModIndirectEntityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.IFlexibleSizeProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAbilityKeys;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ShockwavePunch extends AbilityProjectileEntity implements IFlexibleSizeProjectile {
    /**
     * Both keys are registered in func_70088_a and kept in the entity data manager, so client
     * copies see the current size and finished state.
     */
    private static final DataParameter<Float> SIZE = EntityDataManager.func_187226_a(ShockwavePunch.class, DataSerializers.field_187193_c);
    private static final DataParameter<Boolean> FINISHED = EntityDataManager.func_187226_a(ShockwavePunch.class, DataSerializers.field_187198_h);

    /**
     * look and col are set only by the thrower constructor; the type-and-world constructor leaves
     * look null and col 0.
     */
    private Vector3d look;
    private int col;
    /**
     * setPower keeps this between 1 and 3, and every duration, radius, damage bonus and knockback
     * below scales with it.
     */
    private int punchPower = 1;
    /** Actual hitbox size (never changes) */
    private float hitboxSize = 3.6F;

    public ShockwavePunch(EntityType<?> type, World world) {
        super((EntityType)type, world);
    }

    /**
     * Starting damage is 60, below the 80 that setPower(1) would give; without a setPower call the
     * lower value stays.
     */
    public ShockwavePunch(World world, LivingEntity player) {
        super((EntityType)ZazaProjectiles.SHOCKWAVE_PUNCH.get(), world, player, ShockwavePunchAbility.INSTANCE);
        this.setDamage(60F);
        this.setMaxLife(40);
        this.setGravity(0.0F);
        this.setArmorPiercing(1.0F);
        this.setCanGetStuckInGround();
        this.setPassThroughEntities();
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) this::onBlockImpactEvent;
        this.onTickEvent = (AbilityProjectileEntity.IOnTick & Serializable) this::onTickEvent;
        this.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) this::onEntityImpactEvent;
        this.look = player.func_70040_Z();
        this.col = HakiHelper.getHaoshokuColour(player);
        // Starts one block ahead of the thrower's eye position along the look vector, with a
        // velocity of six times that vector.
        Vector3d spawnPos = player.func_174824_e(1.0F).func_178787_e(this.look.func_186678_a(1.0));
        this.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
        this.func_213293_j(this.look.field_72450_a * 6.0D, this.look.field_72448_b * 6.0D, this.look.field_72449_c * 6.0D);
        this.setSize(3.6F);
        this.updateHitbox();
    }

    public void setPower(int power) {
        // Clamps before scaling damage as 60 + 20·power: setPower(5) stores 3 and gives 120, while
        // setPower(0) stores 1 and gives 80.
        this.punchPower = Math.max(1, Math.min(3, power));
        this.setDamage(60F + (this.punchPower * 20F));
    }

    private void updateHitbox() {
        float actualSize = this.hitboxSize;
        // The box extends hitboxSize on every side of the position, a cube 7.2 blocks across,
        // whatever the synced size is.
        this.func_174826_a(new net.minecraft.util.math.AxisAlignedBB(
                this.func_226277_ct_() - actualSize, this.func_226278_cu_() - actualSize, this.func_226281_cx_() - actualSize,
                this.func_226277_ct_() + actualSize, this.func_226278_cu_() + actualSize, this.func_226281_cx_() + actualSize
        ));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Rebuilt after the parent update, so the fixed cube follows the position set during that
        // update.
        updateHitbox();
        if (this.isFinished()) {
            // Once finished, the visual size grows by 0.5 per tick up to 50; starting from 3.6, it
            // reaches the cap after 93 ticks.
            this.setSize(Math.min(this.getSize() + 0.5F, 50.0F));
            // Zero velocity and a fixed rotation of 90 and 0 keep the expanding shockwave in
            // place, and copying yaw and pitch into their previous-tick fields leaves no turn to
            // interpolate.
            AbilityHelper.setDeltaMovement(this, 0.0D, 0.0D, 0.0D);
            this.func_70107_b(this.func_213303_ch().field_72450_a, this.func_213303_ch().field_72448_b, this.func_213303_ch().field_72449_c);
            this.func_70101_b(90.0F, 0.0F);
            this.field_70126_B = this.field_70177_z;
            this.field_70127_C = this.field_70125_A;
        }
    }

    private void onEntityImpactEvent(LivingEntity target) {
        // Only the first hit counts, because setFinished at the end turns any later entity impact
        // into a no-op.
        if (!this.isFinished()) {
            // Builds a shockwave, Haki-imbuing, internal, unavoidable source that also bypasses
            // armour, taking the parent source's type, with this entity as the direct source and
            // the thrower as the attacker.
            ModIndirectEntityDamageSource shockwaveSource = (ModIndirectEntityDamageSource)new ModIndirectEntityDamageSource(super.getDamageSource().func_76355_l(), this, super.getThrower()).setSourceElement(SourceElement.SHOCKWAVE)
                    .setHakiNature(SourceHakiNature.IMBUING)
                    .setSourceTypes(new ArrayList<>(Arrays.asList(SourceType.INTERNAL)))
                    .setUnavoidable().func_76348_h();
            // For 100 ticks, the target loses abilities whose pool component contains the
            // Tekkai-like pool.
            AbilityHelper.disableAbilities(target, 100, (abl) -> {
                return abl.hasComponent(ModAbilityKeys.POOL) && ((PoolComponent)abl.getComponent(ModAbilityKeys.POOL).get()).containsPool(ModAbilityPools.TEKKAI_LIKE);
            });
            // A direct hit deals 1.5 times the stored damage: at power 2 that is 100 × 1.5 = 150,
            // with 160 ticks of blocked movement and 180 of dizziness.
            float directHitDamage = this.getDamage() * 1.5F;
            int stunDuration = 80 + this.punchPower * 40;
            int dizzyDuration = 100 + this.punchPower * 40;
            target.func_195064_c(new EffectInstance((Effect)ModEffects.MOVEMENT_BLOCKED.get(), stunDuration, 0, false, false));
            target.func_195064_c(new EffectInstance((Effect)ModEffects.DIZZY.get(), dizzyDuration, 0, false, false));
            // Clearing the target's hurt timers lets this hit land even if the target was damaged
            // moments before.
            target.field_70172_ad = 0;
            target.field_70737_aN = 0;
            target.func_70097_a(shockwaveSource, directHitDamage);
            // Pushes the target along the line from the projectile to it, with horizontal strength
            // equal to punchPower and a lift of 0.2 per power level.
            Vector3d knockbackDir = target.func_213303_ch().func_178788_d(this.func_213303_ch()).func_72432_b();
            float knockbackStrength = 1.0F * (float)this.punchPower;
            AbilityHelper.setDeltaMovement(target, knockbackDir.field_72450_a * (double)knockbackStrength, (double)(0.2F * knockbackStrength), knockbackDir.field_72449_c * (double)knockbackStrength);
            this.field_70170_p.func_184133_a(null, target.func_233580_cy_(), (SoundEvent)ModSounds.GENERIC_EXPLOSION.get(), SoundCategory.PLAYERS, 5.0F, 0.7F);
            this.setFinished();
        }

    }

    private void onBlockImpactEvent(BlockPos hit) {
        BlockPos pos = new BlockPos(this.func_233580_cy_().func_177958_n(), this.func_233580_cy_().func_177956_o() - 6, this.func_233580_cy_().func_177952_p());
        if (!this.isFinished()) {
            this.field_70170_p.func_184133_a(null, this.func_233580_cy_(), (SoundEvent)ModSounds.GENERIC_EXPLOSION.get(), SoundCategory.PLAYERS, 10.0F, 0.25F);
            // Radii scale by 1 + 0.2·power: power 1 damages enemies within 42 blocks and pushes
            // those within 84, while power 3 gives 56 and 112.
            float damageRadius = 35.0F * (1.0F + (float)this.punchPower * 0.2F);
            float knockbackRadius = 70.0F * (1.0F + (float)this.punchPower * 0.2F);
            // Both queries use the thrower's enemy-faction filter, and the knockback radius is
            // double the damage radius, so every damaged enemy is also pushed.
            List<LivingEntity> damageList = WyHelper.getNearbyLiving(this.func_213303_ch(), this.field_70170_p, damageRadius, ModEntityPredicates.getEnemyFactions(this.getThrower()));
            List<LivingEntity> knockbackList = WyHelper.getNearbyLiving(this.func_213303_ch(), this.field_70170_p, knockbackRadius, ModEntityPredicates.getEnemyFactions(this.getThrower()));
            ModIndirectEntityDamageSource shockwaveSource = (ModIndirectEntityDamageSource)new ModIndirectEntityDamageSource(super.getDamageSource().func_76355_l(), this, super.getThrower()).setSourceElement(SourceElement.SHOCKWAVE)
                    .setHakiNature(SourceHakiNature.IMBUING)
                    .setSourceTypes(new ArrayList<>(Arrays.asList(SourceType.INTERNAL)))
                    .setUnavoidable().func_76348_h();

            for (LivingEntity target : damageList) {
                AbilityHelper.disableAbilities(target, 100, (abl) -> {
                    return abl.hasComponent(ModAbilityKeys.POOL) && ((PoolComponent)abl.getComponent(ModAbilityKeys.POOL).get()).containsPool(ModAbilityPools.TEKKAI_LIKE);
                });
                // Area hits use the plain stored damage and a shorter stun than a direct hit: at
                // power 1, 40 ticks of blocked movement and 120 of dizziness.
                int stunDuration = 20 + this.punchPower * 20;
                int dizzyDuration = 80 + this.punchPower * 40;
                target.func_195064_c(new EffectInstance((Effect)ModEffects.MOVEMENT_BLOCKED.get(), stunDuration, 0, false, false));
                target.func_195064_c(new EffectInstance((Effect)ModEffects.DIZZY.get(), dizzyDuration, 0, false, false));
                target.field_70172_ad = 0;
                target.field_70737_aN = 0;
                target.func_70097_a(shockwaveSource, this.getDamage());
            }

            for (LivingEntity target : knockbackList) {
                // Each target's own look vector is negated and its vertical part zeroed, so the
                // push runs horizontally opposite to where that target faces, at 0.5 per power
                // level with a lift of 0.15 per level.
                Vector3d speed = target.func_70676_i(1.0F).func_216372_d(-1.0D, -1.0D, -1.0D).func_216372_d(1.0D, 0.0D, 1.0D);
                AbilityHelper.setDeltaMovement(target, speed.field_72450_a * (double)(0.5F * (float)this.punchPower), (double)(0.15F * (float)this.punchPower), speed.field_72449_c * (double)(0.5F * (float)this.punchPower));
            }

            this.setFinished();
        }

        // Reached on the first block hit and on any block hit after an entity hit, so a finished
        // shockwave is removed as soon as it touches a block.
        if (this.isFinished()) {
            this.func_70106_y();
        }

    }

    private void onTickEvent() {
        // The cast to ServerWorld for spawning particles depends on this check excluding the
        // client.
        if (!this.field_70170_p.field_72995_K) {
            int particleCount = 25;

            for(int i = 0; i < particleCount; ++i) {
                Color clientRGB = new Color(this.col);
                ParticleType<SimpleParticleData> particleToUse = (ParticleType)ModParticleTypes.CHIYU.get();
                // A uniform theta and phi = acos(2u − 1) spread the 25 points evenly over a unit
                // sphere instead of clustering them at the poles.
                double theta = 6.283185307179586D * WyHelper.randomDouble();
                double phi = Math.acos(2.0D * WyHelper.randomDouble() - 1.0D);
                double x = Math.sin(phi) * Math.cos(theta);
                double y = Math.sin(phi) * Math.sin(theta);
                double z = Math.cos(phi);
                // While travelling, spawn around the hitbox; once finished, around the growing visual size
                double particleRadius = this.isFinished() ? this.getSize() * 0.5F : this.hitboxSize * (0.6D + 0.4D * WyHelper.randomDouble());
                double posX = this.func_226277_ct_() + x * particleRadius;
                double posY = this.func_226278_cu_() + y * particleRadius;
                double posZ = this.func_226281_cx_() + z * particleRadius;
                SimpleParticleData data = new SimpleParticleData(particleToUse);
                data.setColor((float)clientRGB.getRed() / 255.0F, (float)clientRGB.getGreen() / 255.0F, (float)clientRGB.getBlue() / 255.0F, 0.8F);
                data.setLife(5);
                data.setSize(2.0F);
                WyHelper.spawnParticles(data, (ServerWorld)this.field_70170_p, posX, posY, posZ);
            }

            if (!this.isFinished()) {
                for(int i = 0; i < 5; ++i) {
                    Color clientRGB = new Color(this.col);
                    ParticleType<SimpleParticleData> particleToUse = (ParticleType)ModParticleTypes.CHIYU.get();
                    Vector3d motion = this.func_213322_ci().func_72432_b();
                    // Five trail particles sit 0.5 to 2.5 blocks behind the projectile along its
                    // normalised velocity, each jittered by up to ±0.25 per axis.
                    double distance = (double)(i + 1) * 0.5D;
                    double posX = this.func_226277_ct_() - motion.field_72450_a * distance;
                    double posY = this.func_226278_cu_() - motion.field_72448_b * distance;
                    double posZ = this.func_226281_cx_() - motion.field_72449_c * distance;
                    posX += (WyHelper.randomDouble() - 0.5D) * 0.5D;
                    posY += (WyHelper.randomDouble() - 0.5D) * 0.5D;
                    posZ += (WyHelper.randomDouble() - 0.5D) * 0.5D;
                    SimpleParticleData data = new SimpleParticleData(particleToUse);
                    data.setColor((float)clientRGB.getRed() / 255.0F, (float)clientRGB.getGreen() / 255.0F, (float)clientRGB.getBlue() / 255.0F, 0.6F);
                    data.setLife(10);
                    data.setSize(1.5F);
                    WyHelper.spawnParticles(data, (ServerWorld)this.field_70170_p, posX, posY, posZ);
                }

                // While in flight, the swoosh sound plays on every fifth value of the tick
                // counter.
                if (this.field_70173_aa % 5 == 0) {
                    this.field_70170_p.func_184133_a(null, this.func_233580_cy_(), (SoundEvent)ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 0.5F, 1.0F);
                }
            }
        }

    }

    @Override
    public void func_70088_a() {
        super.func_70088_a();
        // Registered defaults are size 0 and not finished; the thrower constructor then sets the
        // size to 3.6.
        this.field_70180_af.func_187214_a(SIZE, 0.0F);
        this.field_70180_af.func_187214_a(FINISHED, false);
    }

    public void setSize(float size) {
        this.field_70180_af.func_187227_b(SIZE, size);
    }

    public float getSize() {
        return (Float)this.field_70180_af.func_187225_a(SIZE);
    }

    public boolean isFinished() {
        return (Boolean)this.field_70180_af.func_187225_a(FINISHED);
    }

    /**
     * One-way: nothing in this class clears the flag, so a finished shockwave stays finished.
     */
    public void setFinished() {
        this.field_70180_af.func_187227_b(FINISHED, true);
    }
}
