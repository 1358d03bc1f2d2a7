/*
 * Defines a piercing projectile that explodes on block hits, with the blast scaled by its size,
 * and flings the blocks the blast removes outward as falling blocks. The two-argument constructor
 * sets damage and lifetime and attaches the impact and tick handlers. onModHit limits block
 * explosions with a cooldown, which reaperTick counts down, and a per-projectile count. Non-block
 * hits go to the parent class. Every tick also sprays red particles around the projectile.
 */
package net.fensania.zazaaddon.entities.projectiles.reaper;

import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.FallingBlockEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.ModIndirectEntityDamageSource;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.zushi.SagariNoRyuseiProjectile;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ReaperRyuseiProjectile extends SagariNoRyuseiProjectile {
    /**
     * These are public, static and non-final, so any change to them affects every instance.
     */
    public static int MAX_EXPLOSIONS = 10;
    public static int EXPLOSION_DELAY = 10;

    /**
     * Zero means a block hit may explode again; it is reset to EXPLOSION_DELAY after each
     * explosion.
     */
    private int explosionCooldown = 0;
    private int explosionCount = 0;

    public ReaperRyuseiProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public ReaperRyuseiProjectile(World world, LivingEntity user) {
        super(ZazaProjectiles.REAPER_RYUSEI.get(), world);
        this.setThrower(user);
        this.setDamage(150);
        this.setArmorPiercing(1f);
        this.setPhysical();

        this.setMaxLife(100);
        this.setDamageSource(new ModIndirectEntityDamageSource("reaper_ryusei", this, user).setProjectile());

        this.setPassThroughEntities();

        this.onBlockImpactEvent = this::onReaperImpact;
        this.onTickEvent = this::reaperTick;
    }

    private void onReaperImpact(BlockPos hit) {
        if (this.field_70170_p.field_72995_K)
            return;

        // Scales everything to size, with 30 as the baseline; for example, a size of 60 gives mult
        // 2, a radius of 40 and static damage of 100.
        float mult = this.getSize() / 30.0f;

        ExplosionAbility explosion = super.createExplosion(this.getThrower(), this.field_70170_p, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 20.0F * mult);
        explosion.setExplodedBlocksLimit(400);
        explosion.setStaticDamage(50.0F * mult);
        explosion.addRemovedBlocksToList();
        explosion.setDamageOwner(false);
        explosion.setFireAfterExplosion(false);
        explosion.setSmokeParticles(null);
        explosion.doExplosion();
        int size = 0;
        // The counter is checked after each spawn, so up to 257 blocks are launched before the
        // loop stops.
        for (FallingBlockEntity fallingBlock : explosion.removedBlocks) {
            // randomize flight direction per block
            AbilityHelper.setDeltaMovement(
                fallingBlock,
                WyHelper.randomWithRange(-1, 1) * 0.5 * mult,
                (0.75 + WyHelper.randomDouble()) * mult, // scale upward launch
                WyHelper.randomWithRange(-1, 1) * 0.5 * mult
            );
            // Both values are set before the block is added to the world, so they apply from its
            // first tick.
            fallingBlock.field_145813_c = false;
            fallingBlock.field_145812_b = 1;
            this.field_70170_p.func_217376_c(fallingBlock);
            if (++size > 256)
                break;
        }
    }

    @Override
    public void onModHit(RayTraceResult hit) {
        if (hit.func_216346_c() == RayTraceResult.Type.BLOCK) {
            // Block hits made while cooling down or after MAX_EXPLOSIONS are ignored, with no
            // parent handling, so the projectile keeps flying. With the defaults, that is at most
            // 10 explosions spaced 10 tick calls apart.
            if (this.explosionCooldown == 0 && this.explosionCount < MAX_EXPLOSIONS) {
                BlockPos pos = ((BlockRayTraceResult) hit).func_216350_a();
                this.onReaperImpact(pos);
                this.explosionCooldown = EXPLOSION_DELAY;
                this.explosionCount++;
            }
        } else {
            // Non-block hits keep the inherited behaviour.
            super.onModHit(hit);
        }
    }

    private void reaperTick() {
        // This is the only place the cooldown falls, so explosions are paced by calls to this
        // handler.
        if (this.explosionCooldown > 0)
            this.explosionCooldown--;

        float mult = this.getSize() / 30.0f;

        if (this.field_70173_aa < 1) {
            this.func_174826_a(this.func_174813_aQ().func_186662_g(mult));
        }

        if (!this.field_70170_p.field_72995_K) {
            for (int i = 0; i < 25; i++) {
                SimpleParticleData data = new SimpleParticleData(ZaZaParticleTypes.REDDARKNESS.get());
                data.setLife(20);
                data.setSize(6f * mult);
                // The horizontal offsets fall in the range from -3·mult to 3·mult, and the
                // vertical offset falls in the range from 0 to 1.
                double ox = (WyHelper.randomDouble() - 0.5) * 6 * mult;
                double oy = WyHelper.randomDouble();
                double oz = (WyHelper.randomDouble() - 0.5) * 6 * mult;

                WyHelper.spawnParticles(data, (ServerWorld) this.field_70170_p,
                        this.func_226277_ct_() + ox, this.func_226278_cu_() + oy, this.func_226281_cx_() + oz);
            }
        }
    }
}
