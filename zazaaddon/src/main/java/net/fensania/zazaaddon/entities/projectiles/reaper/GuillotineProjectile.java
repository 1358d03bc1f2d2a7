/*
 * Fires a very short-lived slash that passes through entities and, where it strikes a block, sets
 * off an explosion that hurts entities but leaves terrain standing. The constructor fixes damage,
 * life and limits, and tries two optional setters by reflection; the tick override adds dark
 * particles only where field_72995_K is true.
 */
package net.fensania.zazaaddon.entities.projectiles.reaper;

import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

public class GuillotineProjectile extends AbilityProjectileEntity {

    public GuillotineProjectile(EntityType<?> type, World world) {
        // The unchecked cast lets any entity type be handed to the parent constructor.
        super((EntityType<? extends AbilityProjectileEntity>) type, world);
    }

    public GuillotineProjectile(World world, LivingEntity thrower, Ability ability) {
        super(ZazaProjectiles.GUILLOTINE_PROJECTILE.get(), world, thrower, ability.getCore());

        // Damage is 20 with a max life of only 4, and at most 120 blocks are affected.
        this.setDamage(20.0F);
        this.setMaxLife(4); // short range
        this.setBlocksAffectedLimit(120); // medium building loss
        this.setPassThroughEntities();

        this.getDamageSource().setSlash();

        // Only a block-impact handler is assigned here; this class adds nothing of its own to
        // entity hits.
        this.onBlockImpactEvent = this::onBlockImpactEvent;

        // Keep the projectile from getting stuck in the ground and let it pass
        // through blocks, if these setters are available.
        try {
            // getMethod finds only public methods, inherited ones included; when a setter is
            // missing or throws, the Throwable is swallowed and the projectile keeps its earlier
            // setting.
            this.getClass().getMethod("setCanGetStuckInGround", boolean.class).invoke(this, false);
        } catch (Throwable ignored) { }

        try {
            this.getClass().getMethod("setPassThroughBlocks").invoke(this);
        } catch (Throwable ignored) { }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        if (this.field_70170_p.field_72995_K) {
            // minimal dark particles on client for near-invisible flying projectile
            for (int i = 0; i < 3; i++) {
                // nextDouble lies in [0, 1), so each offset falls within plus or minus 0.25 of the
                // projectile's position.
                double ox = (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;
                double oy = (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;
                double oz = (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;

                SimpleParticleData data = new SimpleParticleData(ZaZaParticleTypes.REDDARKNESS.get());
                data.setColor(0.2F, 0.0F, 0.1F, 0.95F);
                data.setLife(12);

                this.field_70170_p.func_195594_a(data,
                        this.func_226277_ct_() + ox,
                        this.func_226278_cu_() + oy,
                        this.func_226281_cx_() + oz,
                        0.0D, 0.0D, 0.0D);
            }
        }
    }

    private void onBlockImpactEvent(BlockPos pos) {
        // Medium explosion, does not break blocks (so the ground "bursts" instead of digs).
        ExplosionAbility explo = super.createExplosion(
                this.getThrower(),
                this.field_70170_p,
                pos.func_177958_n(),
                pos.func_177956_o(),
                pos.func_177952_p(),
                1.7F
        );

        // Power 1.7 with a fixed 10 damage, half the projectile's 20; the thrower is spared and no
        // fire is left.
        explo.setStaticDamage(10.0F);
        explo.setExplosionSound(true);
        explo.setDamageOwner(false);
        explo.setDestroyBlocks(false);           // <- important: do NOT destroy terrain
        explo.setFireAfterExplosion(false);
        explo.setSmokeParticles(new CommonExplosionParticleEffect(2));
        explo.setDamageEntities(true);

        explo.doExplosion();
    }
}
