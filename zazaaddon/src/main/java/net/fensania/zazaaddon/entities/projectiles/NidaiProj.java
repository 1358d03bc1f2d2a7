/*
 * A projectile with 25 slash damage that passes through entities and, when it strikes a block,
 * sets off a power-2.0 explosion there. After the explosion it passes its own func_213322_ci value
 * back to func_213317_d. Block pass-through and not sticking in the ground are requested by
 * reflection, and are skipped quietly if those public methods are missing.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.io.Serializable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

public class NidaiProj extends AbilityProjectileEntity {
  
    public NidaiProj(EntityType type, World world) {
       super(type, world);
    }

    public NidaiProj(World world, LivingEntity player, Ability ability) {
         super(ZazaProjectiles.NIDAIPROJ.get(), world, player, ability);
        this.setDamage(25.0F);
        this.setMaxLife(40);
        this.setBlocksAffectedLimit(218);
        this.setPassThroughEntities();
        // Takes the parent's damage source, marks it as slash and stores it back.
        this.setDamageSource(getDamageSource().setSlash());
        // The method reference keeps the handler on this instance, so each impact builds its
        // explosion from this projectile's thrower and world.
        this.onBlockImpactEvent = (IOnBlockImpact & Serializable) this::onBlockImpactEvent;
        try { this.getClass().getMethod("setCanGetStuckInGround", boolean.class).invoke(this, false); } catch (Throwable ignored) {}
        try { this.getClass().getMethod("setPassThroughBlocks").invoke(this); } catch (Throwable ignored) {}
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
    }

    private void onBlockImpactEvent(BlockPos hit) {
        
        // The block's integer coordinates are used as the centre. The explosion deals a fixed 10
        // damage, spares the owner, breaks blocks and lights no fire.
        ExplosionAbility explosion = super.createExplosion(this.getThrower(), this.field_70170_p, hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), 2.0F);
        explosion.setStaticDamage(10.0F);
        explosion.setExplosionSound(true);
        explosion.setDamageOwner(false);
        explosion.setDestroyBlocks(true);
        explosion.setFireAfterExplosion(false);
        explosion.setSmokeParticles(new CommonExplosionParticleEffect(2));
        explosion.setDamageEntities(true);
        explosion.doExplosion();
        this.func_213317_d(this.func_213322_ci());
    }
}
