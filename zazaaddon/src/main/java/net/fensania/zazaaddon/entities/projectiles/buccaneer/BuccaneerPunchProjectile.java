/*
 * Drives a short-lived punch blast that passes through blocks and entities, breaking terrain
 * around itself and hindering whatever it touches. On each tick past the field_72995_K check,
 * onTickEvent turns the owner's total haki exp into a size factor from 1 to 2 and applies it to
 * the collision box. It then runs a block-breaking explosion that deals no damage when
 * field_70173_aa is even, and spawns a smoke cloud. Owners with at least 60 exp also emit a
 * particle burst in their Haoshoku colour, and onHitEntity applies three status effects to each
 * entity reached.
 */
package net.fensania.zazaaddon.entities.projectiles.buccaneer;

import java.awt.Color;
import java.io.Serializable;

import net.fensania.zazaaddon.abilities.buccaneers.BuccaneerPunch;
import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class BuccaneerPunchProjectile extends AbilityProjectileEntity {

    // Default collision size of the blast
    private static final double BASE_COLLISION_SIZE = 8.0D;

    /**
     * Sets none of the collision size, life, pass-through or event hooks that the other
     * constructor configures.
     */
    public BuccaneerPunchProjectile(EntityType<? extends BuccaneerPunchProjectile> type, World world) {
        super(type, world);
    }

    public BuccaneerPunchProjectile(World world, LivingEntity player) {
        // pass the ability's core to parent so parent's ability fields are correct
        super(ZazaProjectiles.BUCCANEER_PUNCH.get(), world, player, BuccaneerPunch.INSTANCE);
        super.setEntityCollisionSize(BASE_COLLISION_SIZE);
        // Lives 20 ticks, passes through entities and blocks, and has 0.5 armor piercing.
        super.setMaxLife(20);
        super.setPassThroughEntities();
        super.setPassThroughBlocks();
        super.setArmorPiercing(0.5f);
        // The method references are cast to intersections with Serializable, so the stored hooks
        // also implement Serializable.
        super.onTickEvent = (AbilityProjectileEntity.IOnTick & Serializable) this::onTickEvent;
        super.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) this::onHitEntity;
    }

    private void onTickEvent() { 
    	 // Returning when field_72995_K is true is what lets the cast to ServerWorld further down
    	 // succeed.
    	 if (this.field_70170_p.field_72995_K) {
             return;
         }
         

        // Default scaling
        float sizeScale = 1.0f;
        LivingEntity owner = this.getThrower();
        if (owner != null) {
            IHakiData haki = HakiDataCapability.get(owner);
            if (haki != null) {
                float exp = haki.getTotalHakiExp();
                if (exp >= 60.0f) {
                    // scale by 1x at 60 exp and 2x at 100 exp
                    float scale = (exp - 60.0f) / 40.0f;
                    scale = Math.max(0.0f, Math.min(scale, 1.0f));
                    sizeScale = 1.0f + (1.0f * scale); // 1x..2x
                }
            }
        }
      
        // Scale collision size so blocks are cleared over a bigger area
        this.setEntityCollisionSize(BASE_COLLISION_SIZE * sizeScale);

        if (this.field_70173_aa % 2 == 0) {
        	// The radius grows with damage and size; damage 24 at sizeScale 1.5 gives (1 + 2) *
        	// 1.5 = 4.5.
        	ExplosionAbility explo = super.createExplosion(this, this.field_70170_p, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), (1.0f + this.getDamage() / 12.0f) * sizeScale);
        	explo.setStaticDamage(0.0f);
            explo.setDamageOwner(false);
            explo.setDestroyBlocks(true);
            explo.setFireAfterExplosion(false);
            // Zero static damage and entity damage switched off leave this explosion breaking
            // blocks only; entity effects come from onHitEntity.
            explo.setDamageEntities(false);
            explo.hasSmokeParticles();
            explo.doExplosion();
        }

        ServerWorld serverWorld = (ServerWorld) field_70170_p;
        for (int i = 0; i < 35; i++) {
            // Alternates between MOKU and MOKU2 by the parity of field_70173_aa.
            ParticleType<SimpleParticleData> particleToUse = this.field_70173_aa % 2 == 0 ? ModParticleTypes.MOKU.get() : ModParticleTypes.MOKU2.get();

            double ox = WyHelper.randomDouble() * 5.0 * sizeScale;
            double oy = WyHelper.randomDouble() * 5.0 * sizeScale;
            double oz = WyHelper.randomDouble() * 5.0 * sizeScale;

            SimpleParticleData data = new SimpleParticleData(particleToUse);
            float c = WyHelper.colorTolerance(0.75F);
            data.setColor(c, c, c, 0.75F);
            data.setLife(9);
            data.setSize(9 * (float) sizeScale);
            WyHelper.spawnParticles(data, serverWorld, this.func_226277_ct_() + ox, this.func_226278_cu_() + oy, this.func_226281_cx_() + oz);
        }

        // --- Haoshoku emission (simple, non-automatic): spawn a burst of haki-colored chi particles ---
        if (owner == null) return;
        IHakiData haki = HakiDataCapability.get(owner);
        if (haki == null) return;
        float exp = haki.getTotalHakiExp();
        if (exp < 60.0f) return;

        // intensity scales with exp (0..1)
        float scale = (exp - 60.0f) / 40.0f;
        scale = Math.max(0.0f, Math.min(scale, 1.0f));

        // get haki colour (ARGB int) and convert to floats for particle color
        int hakiRGB = haki.getHaoshokuHakiColour();
        // Color(int) reads only the low 24 bits as RGB and forces alpha to 255, so any alpha in
        // the haki colour is dropped.
        java.awt.Color col = new java.awt.Color(hakiRGB);
        float r = col.getRed() / 255.0f;
        float g = col.getGreen() / 255.0f;
        float b = col.getBlue() / 255.0f;

        // burst count (scales with scale). Keep moderate to avoid too many particles.
        int count = 8 + (int) (16.0f * scale); // 8..24
        for (int i = 0; i < count; i++) {
            double ox = (WyHelper.randomDouble()) * 5.0 * sizeScale;
            double oy = (WyHelper.randomDouble()) * 5.0 * sizeScale;
            double oz = (WyHelper.randomDouble()) * 5.0 * sizeScale;

            double vx = (WyHelper.randomDouble() - 0.5D) * (0.12D + 0.18D * scale);
            double vy = (WyHelper.randomDouble() - 0.5D) * (0.12D + 0.18D * scale);
            double vz = (WyHelper.randomDouble() - 0.5D) * (0.12D + 0.18D * scale);

            SimpleParticleData chi = new SimpleParticleData(ModParticleTypes.CHIYU.get());
            // tint to haki colour and slightly reduce alpha so it's subtle
            chi.setColor(r, g, b, 0.8F);
            chi.setLife(14 + (int)(10.0f * scale)); // shorter lived burst
            chi.setSize((2.4f + 1.6f * scale) * sizeScale); // base size ~2.4..4.0, scaled with sizeScale
            chi.setMotion((float)vx, (float)vy, (float)vz);

            WyHelper.spawnParticles(chi, serverWorld, this.func_226277_ct_() + ox, this.func_226278_cu_() + oy, this.func_226281_cx_() + oz);
        }
    }

    private void onHitEntity(LivingEntity entity) {
        // Blocks movement for 10 ticks, applies DIZZY for 100 ticks and Effects.field_76421_d at
        // amplifier 2 for 100 ticks, all with the ambient and particle flags false.
        entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 10, 0, false, false));
        entity.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), 100, 0, false, false));
        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 2, false, false)); 
    }
}
