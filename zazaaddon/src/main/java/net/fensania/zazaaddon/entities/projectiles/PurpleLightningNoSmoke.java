/*
 * A lightning projectile that keeps its own copy of the explosion settings passed through the
 * setExplosion overloads and disableExplosionKnockback, forwarding each call to the superclass
 * first. On an entity hit it skips itself and entities already in targets, damages and briefly
 * paralyses living targets, then explodes at their position. Throwable entities it touches are
 * discarded, unless they are ability projectiles whose damage source type is "lightningBolt".
 * onFirstImpact checks protected areas, then builds a silent, fireless explosion from the mirrored
 * settings.
 */
package net.fensania.zazaaddon.entities.projectiles;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ThrowableEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goro.LightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class PurpleLightningNoSmoke extends LightningEntity {
	// mirror of the base class explosion settings
    private int exSize = 0;
    /**
     * If no setExplosion overload is called, these defaults apply: size 0, blocks destroyed,
     * static block resistance 0.1 and knockback on.
     */
    private boolean exDestroysBlocks = true;
    private float exBlockResistance = 0.1F;
    private boolean canKnockback = true;

    public PurpleLightningNoSmoke(Entity thrower, double x, double y, double z, float yaw, float pitch, float maxDistance, float velocity, @Nullable AbilityCore<? extends IAbility> parent) {
        super(thrower, x, y, z, yaw, pitch, maxDistance, velocity, parent);
    }

    public PurpleLightningNoSmoke(Entity thrower, float maxDistance, float velocity, @Nullable AbilityCore<? extends IAbility> parent) {
        super(thrower, maxDistance, velocity, parent);
    }

    @Override
    public void setExplosion(int explosionSize) {
        // The superclass keeps its own settings, but onFirstImpact reads only these local copies,
        // so both must be updated.
        super.setExplosion(explosionSize);
        this.exSize = explosionSize;
    }

    @Override
    public void setExplosion(int explosionSize, boolean destroysBlocks) {
        super.setExplosion(explosionSize, destroysBlocks);
        this.exSize = explosionSize;
        this.exDestroysBlocks = destroysBlocks;
    }

    @Override
    public void setExplosion(int explosionSize, boolean destroysBlocks, float blockResistance) {
        super.setExplosion(explosionSize, destroysBlocks, blockResistance);
        this.exSize = explosionSize;
        this.exDestroysBlocks = destroysBlocks;
        this.exBlockResistance = blockResistance;
    }

    @Override
    public void disableExplosionKnockback() {
        super.disableExplosionKnockback();
        this.canKnockback = false;
    }

    @Override
    public void onEntityImpactEvent(Entity hitEntity) {
        if (hitEntity.func_145782_y() == this.func_145782_y()) {
            return;
        }

        // The ID is recorded before the damage check, so even a zero-damage projectile marks each
        // entity once and never reprocesses it.
        if (this.targets.contains(hitEntity.func_145782_y())) {
            return;
        }
        this.targets.add(hitEntity.func_145782_y());

        if (this.getDamage() <= 0) {
            return;
        }

        if (hitEntity.func_70089_S() && hitEntity instanceof LivingEntity) {
            LivingEntity target = (LivingEntity) hitEntity;
            // Reset invulnerability frames so the hit always lands.
            target.field_70172_ad = 0;
            target.field_70737_aN = 0;

            // Paralysis (10 ticks, amplifier 0) is applied only when the attack actually succeeds.
            if (target.func_70097_a(this.getDamageSource(), this.getDamage())) {
                target.func_195064_c(new EffectInstance(ModEffects.PARALYSIS.get(), 10, 0, false, false, true));
            }
            // The explosion is centred on the target's block position and runs even if the attack
            // was refused.
            this.onFirstImpact(target.func_233580_cy_());
        }

        if (hitEntity instanceof ThrowableEntity) {
            if (hitEntity instanceof AbilityProjectileEntity) {
            	// Skip killing ability projectiles whose DS is the lightning-Bolt type.
                AbilityProjectileEntity ap = (AbilityProjectileEntity) hitEntity;
                // Lightning-type ability projectiles survive contact; every other throwable is
                // removed below.
                if (ap.getDamageSource() != null && "lightningBolt".equals(ap.getDamageSource().field_76373_n)) {
                    return;
                }
            }
            hitEntity.func_70106_y();
        }
    }

    @Override
    public void onFirstImpact(BlockPos hitPos) {
        ProtectedArea pa = ProtectedAreasData.get(this.field_70170_p).getProtectedArea(hitPos.func_177958_n(), hitPos.func_177956_o(), hitPos.func_177952_p());
        // Inside a protected area that forbids the parent ability, nothing explodes, though entity
        // damage has already been dealt.
        if (pa != null && !pa.canUseAbility(this.getParent())) {
            return;
        }

        ExplosionAbility explosion = super.createExplosion(this.getThrower(), this.field_70170_p, hitPos.func_177958_n(), hitPos.func_177956_o(), hitPos.func_177952_p(), this.exSize);
        // Entities collected from earlier explosions of this projectile are passed as immune, so
        // one entity is damaged by at most one of its explosions.
        explosion.immuneEntities = this.explosionTargets;
        explosion.setExplosionSound(false);

        if (!this.canKnockback) {
            explosion.disableExplosionKnockback();
        }

        // Explosion damage is half the projectile's, for example 30 damage gives 15 static
        // explosion damage.
        explosion.setStaticDamage(this.getDamage() / 2.0F);
        explosion.setDamageSource(this.getDamageSource());
        explosion.setDamageOwner(false);
        explosion.setStaticBlockResistance(this.exBlockResistance);
        explosion.setDestroyBlocks(this.exDestroysBlocks);
        explosion.setFireAfterExplosion(false);
        explosion.setExplosionSound(false);
        explosion.setDamageEntities(true);
        explosion.doExplosion();
        // Storing the damaged entities here feeds the immune list of the next explosion.
        this.explosionTargets.addAll(explosion.damagedEntities);
    }
}
