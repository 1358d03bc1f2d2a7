/*
 * Fires a long-lived, unavoidable slash that ignores armor, passes through entities while holding
 * them briefly in place, and explodes wherever it meets a block. Dark particles are spawned each
 * tick where field_72995_K is true, and the second constructor installs both impact hooks.
 */
package net.fensania.zazaaddon.entities.projectiles.reaper;

import java.io.Serializable;

import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

public class NewReaperSlash extends AbilityProjectileEntity {

    private Vector3d look;

    public NewReaperSlash(EntityType<?> type, World world) {
        super((EntityType<? extends AbilityProjectileEntity>) type, world);
        this.look = Vector3d.field_186680_a;
    }

    public NewReaperSlash(World world, LivingEntity entity) {
        // The parent receives only the type, world and thrower; no ability core is given.
        super(ZazaProjectiles.REAPER_SLASH.get(), world, entity);

        this.look = entity.func_70040_Z();

        // Damage 20, full armor piercing, 110 ticks of life and a block limit of 100000.
        this.setDamage(20.0F);
        this.setArmorPiercing(1.0F);
        this.setMaxLife(110);
        this.setBlocksAffectedLimit(100000);
        this.setUnavoidable();
        this.setPassThroughEntities();

        // Both hooks are cast to intersections with Serializable, so the stored handlers also
        // implement Serializable.
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) this::onBlockImpact;
        this.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) this::onEntityHit;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        if (this.field_70170_p.field_72995_K) {
            for (int i = 0; i < 3; i++) {
                double ox = (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;
                double oy = (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;
                double oz = (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;

                // No colour, life or size is set, so each particle keeps SimpleParticleData's
                // defaults; offsets stay within plus or minus 0.25.
                SimpleParticleData data = new SimpleParticleData(ZaZaParticleTypes.REDDARKNESS.get());

                this.field_70170_p.func_195594_a(
                        data,
                        this.func_226277_ct_() + ox,
                        this.func_226278_cu_() + oy,
                        this.func_226281_cx_() + oz,
                        0.0D,
                        0.0D,
                        0.0D
                );
            }
        }
    }

    private void onEntityHit(LivingEntity target) {
        // Each entity touched is held in place for 10 ticks with effect particles hidden, and its
        // field_70133_I is set true.
        target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 10, 0, false, false));
        target.field_70133_I = true;
    }

    private void onBlockImpact(BlockPos pos) {
        // A power 3 explosion with 20 static damage; block destruction, fire and owner damage are
        // not set, so ExplosionAbility's defaults apply.
        ExplosionAbility explo = super.createExplosion(
        		this.getThrower(),
                this.field_70170_p,
                pos.func_177958_n(),
                pos.func_177956_o(),
                pos.func_177952_p(),
                3.0F
        );

        explo.setStaticDamage(20.0F);
        explo.setSmokeParticles(new CommonExplosionParticleEffect(3));
        explo.doExplosion();
    }
}
