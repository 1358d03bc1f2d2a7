/*
 * A lightning projectile, tinted a dark red, that builds its own explosion on impact from a local
 * copy of the explosion settings. The setExplosion and disableExplosionKnockback overrides pass
 * their values up to LightningEntity and mirror them into fields here, which onFirstImpact reads
 * later. Three flags, each off until its enable method is called, add healing, soul gain or a
 * particle aura. onEntityImpactEvent handles each entity once, damages living targets and then
 * calls onFirstImpact. Entities hurt by an explosion build up in explosionTargets, so later
 * explosions from this projectile skip them.
 */
package net.fensania.zazaaddon.entities.projectiles.reaper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.abilities.reaper.SoulPassiveAbility;
import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ThrowableEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goro.LightningEntity;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ReaperLightningNoSmoke extends LightningEntity {

    private static final Color REAPER_RED = new Color(70, 0, 0, 255);
    /**
     * These mirror the parent's explosion settings. exSize stays 0 and the block resistance stays
     * 0.1 unless a setExplosion override runs before impact.
     */
    private int exSize = 0;
    private boolean exDestroysBlocks = true;
    private float exBlockResistance = 0.1F;
    private boolean canKnockback = true;

    /**
     * Optional on-hit effects are all off by default and are only switched on through the enable
     * methods below.
     */
    private boolean lifeSteal = false;
    private boolean soulSteal = false;
    private boolean devilAura = false;

    public void enableLifeSteal() {
        this.lifeSteal = true;
    }

    public void enableSoulSteal() {
        this.soulSteal = true;
    }

    public void enableDevilAura() {
        this.devilAura = true;
    }



    /**
     * The two constructors differ only in what they pass to LightningEntity, and each sets the red
     * colour straight afterwards.
     */
    public ReaperLightningNoSmoke(Entity thrower, double x, double y, double z, float yaw, float pitch, float maxDist, float speed, @Nullable AbilityCore<? extends IAbility> core) {
        super(thrower, x, y, z, yaw, pitch, maxDist, speed, (AbilityCore) core);
        setColor(REAPER_RED);
    }

    public ReaperLightningNoSmoke(Entity thrower, float maxDist, float speed, @Nullable AbilityCore<? extends IAbility> core) {
        super(thrower, maxDist, speed, (AbilityCore) core);
        setColor(REAPER_RED);
    }

    @Override
    public void setExplosion(int range) {
        super.setExplosion(range);
        this.exSize = range;
    }

    @Override
    public void setExplosion(int range, boolean destroys) {
        super.setExplosion(range, destroys);
        this.exSize = range;
        this.exDestroysBlocks = destroys;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The aura is added after the parent's func_70071_h_ has run, so it is placed around this
        // projectile's current position.
        if (this.devilAura) {
            spawnDevilAura();
        }
    }

    /**
     * Each overload keeps the local copies in step with the values given to the parent, because
     * onFirstImpact reads only the local copies.
     */
    @Override
    public void setExplosion(int range, boolean destroys, float resistance) {
        super.setExplosion(range, destroys, resistance);
        this.exSize = range;
        this.exDestroysBlocks = destroys;
        this.exBlockResistance = resistance;
    }

    @Override
    public void disableExplosionKnockback() {
        super.disableExplosionKnockback();
        this.canKnockback = false;
    }

    private void spawnDevilAura() {
        // Returns while field_72995_K is set. Past this check the world is cast to ServerWorld so
        // particles can be spawned.
        if (this.field_70170_p.field_72995_K) return;
        ServerWorld sw = (ServerWorld) this.field_70170_p;

        // Forward axis based on projectile look vector
        Vector3d forward = this.func_70040_Z();
        // right and up are derived from forward and a fixed vertical vector, giving a frame around
        // the flight direction in which the aura is laid out.
        Vector3d right = forward.func_72431_c(new Vector3d(0, 1, 0)).func_72432_b();
        Vector3d up = right.func_72431_c(forward).func_72432_b();

        float beamLength = 10.0F; // how far the aura stretches
        float radius = 2.5F;      // thickness of the aura

        // Forty particles are placed per call, each at a random point inside a cylinder: a
        // distance along forward of up to 10, then a polar offset of radius r at a random angle.
        // For angle π/2 and r 2, offsetX is 0 and offsetY is 2, so the point sits 2 along up.
        for (int i = 0; i < 40; i++) {
            double dist = this.field_70146_Z.nextDouble() * beamLength;
            double r = this.field_70146_Z.nextDouble() * radius;
            double angle = this.field_70146_Z.nextDouble() * Math.PI * 2;

            double offsetX = Math.cos(angle) * r;
            double offsetY = Math.sin(angle) * r;

            Vector3d pos = this.func_213303_ch()
                    .func_178787_e(forward.func_186678_a(dist))
                    .func_178787_e(right.func_186678_a(offsetX))
                    .func_178787_e(up.func_186678_a(offsetY));

            // A fresh particle data object is built for each particle, with life 20 and size 2.5.
            SimpleParticleData data = new SimpleParticleData((ParticleType) (Object) ZaZaParticleTypes.DEVIL.get());
            data.setLife(20);
            data.setSize(2.5F);
            WyHelper.spawnParticles(data, sw, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        }
    }

    @Override
    public void onEntityImpactEvent(Entity hitEntity) {
        // Skip self-hit
        if (hitEntity.func_145782_y() == this.func_145782_y()) return;
        
        // Avoid re-hitting the same target
        if (this.targets.contains(hitEntity.getEntity().func_145782_y())) return;
        // The id is recorded before the damage check, so a hit with zero damage still marks the
        // target and it is never reconsidered.
        this.targets.add(hitEntity.getEntity().func_145782_y());

        // If damage is zero or negative, do not apply lightning effects at all
        if (this.getDamage() <= 0.0F) return;

        // Living entities: deal damage, apply life/soul steal, then first-impact logic
        if (hitEntity.func_70089_S() && hitEntity instanceof LivingEntity) {
            LivingEntity target = (LivingEntity) hitEntity;
            LivingEntity owner = this.getThrower();

            // Both fields on the target are zeroed just before func_70097_a is called with this
            // projectile's damage source and amount.
            target.field_70172_ad = 0;
            target.field_70737_aN = 0;
            target.func_70097_a(this.getDamageSource(), this.getDamage());

            // Both owner effects need a non-null, living owner. A null thrower skips them.
            if (this.lifeSteal && owner != null && owner.func_70089_S()) {
                owner.func_70691_i(20.0F);
            }
            if (this.soulSteal && owner != null && owner.func_70089_S()) {
                IAbilityData abilityData = AbilityDataCapability.get(owner);
                SoulPassiveAbility souls = (SoulPassiveAbility) abilityData.getPassiveAbility(SoulPassiveAbility.INSTANCE);
                if (souls != null) {
                    // The current count is stored as the previous value before 30 is added, so
                    // prevSouls holds the total from just before this hit.
                    souls.setPrevSouls(souls.getSouls());
                    souls.addSoul(owner, 30.0F);
                }
            }

            // Do the first-impact explosion at the hit position
            this.onFirstImpact(target.func_233580_cy_());
        }

        // Projectiles: discard them, except other lightning projectiles
        else if (hitEntity instanceof ThrowableEntity) {
            // Ability projectiles whose damage source is named lightningBolt are left alone, and
            // every other throwable hit gets func_70106_y. Entities that are neither living nor
            // throwable get nothing beyond being recorded in targets.
            if (hitEntity instanceof AbilityProjectileEntity) {
                AbilityProjectileEntity ap = (AbilityProjectileEntity) hitEntity;
                if (ap.getDamageSource() != null && "lightningBolt".equals(ap.getDamageSource().field_76373_n)) {
                    return;
                }
            }
            hitEntity.func_70106_y();
        }
    }

    /**
     * Triggers an explosion at the impact position, but only if the protected area allows it.
     */
    public void onFirstImpact(BlockPos hit) {
        ProtectedArea area = ProtectedAreasData.get(this.field_70170_p).getProtectedArea(hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p());
        // No explosion happens when the position lies in a protected area that refuses this
        // projectile's parent ability. Outside any area it always proceeds.
        if (area != null && !area.canUseAbility(this.getParent()))
            return;

        // Build the explosion directly with this projectile's settings
        ExplosionAbility explosion = super.createExplosion(this.getThrower(), this.field_70170_p, hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), this.exSize);
        // Entities already hurt by an earlier explosion from this projectile are immune here.
        // Those hurt now are appended after doExplosion.
        explosion.immuneEntities = this.explosionTargets;
        explosion.setExplosionSound(false);
        if (!this.canKnockback)
            explosion.disableExplosionKnockback();
        // Explosion damage is half the projectile's damage, so a damage of 10 gives 5.
        explosion.setStaticDamage(this.getDamage() / 2);
        explosion.setDamageSource(this.getDamageSource());
        explosion.setDamageOwner(false);
        // Block handling comes from the mirrored fields. With no setExplosion call, the radius is
        // 0, blocks are destroyed and the resistance is 0.1.
        explosion.setStaticBlockResistance(this.exBlockResistance);
        explosion.setDestroyBlocks(this.exDestroysBlocks);
        explosion.setFireAfterExplosion(false);
        explosion.setExplosionSound(false);
        explosion.setDamageEntities(true);
        explosion.doExplosion();
        this.explosionTargets.addAll(explosion.damagedEntities);
    }

}
