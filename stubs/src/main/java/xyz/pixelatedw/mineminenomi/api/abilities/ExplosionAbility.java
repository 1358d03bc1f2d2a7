// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.FallingBlockEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * An ability's explosion of a given size at a point. doExplosion hurts the living entities within
 * twice the size (the static damage when one is set, else less the farther they are; not the
 * owner unless asked; not the immune ones) and pushes them away, and, when asked, removes the
 * blocks within the size (up to the block limit). Sounds and particles do nothing here.
 */
public class ExplosionAbility {
    public List<Entity> damagedEntities = new ArrayList<>();
    public List<Entity> immuneEntities = new ArrayList<>();
    public List<FallingBlockEntity> removedBlocks = new ArrayList<>();

    @Nullable
    private final Entity exploder;
    private final World world;
    private final double explosionX;
    private final double explosionY;
    private final double explosionZ;
    private final float explosionSize;

    private boolean destroyBlocks = true;
    private boolean damageEntities = true;
    private boolean damageOwner;
    private boolean fireAfterExplosion;
    private boolean explosionSound = true;
    private boolean explosionKnockback = true;
    private boolean protectOwnerFromFalling;
    private boolean addRemovedBlocks;
    private float staticDamage = -1;
    private float staticBlockResistance = -1;
    private int heightDifference;
    @Nullable
    private DamageSource damageSource;
    @Nullable
    private ParticleEffect<?> smokeParticles;
    private boolean hasBlockLimit;
    private int explodedBlocksLimit;
    private int explodedBlocks;
    /** The non-air positions within the explosion, gathered by destroyBlocks before they are removed. */
    private List<BlockPos> affectedBlockPositions = new ArrayList<>();

    public ExplosionAbility(@Nullable Entity exploder, World world, double x, double y, double z, float size) {
        this.exploder = exploder;
        this.world = world;
        this.explosionX = x;
        this.explosionY = y;
        this.explosionZ = z;
        this.explosionSize = size;
    }

    public void setDestroyBlocks(boolean value) {
        this.destroyBlocks = value;
    }

    public void setDamageEntities(boolean value) {
        this.damageEntities = value;
    }

    public void setDamageOwner(boolean value) {
        this.damageOwner = value;
    }

    public void setFireAfterExplosion(boolean value) {
        this.fireAfterExplosion = value;
    }

    public void setExplosionSound(boolean value) {
        this.explosionSound = value;
    }

    public void disableExplosionKnockback() {
        this.explosionKnockback = false;
    }

    public void setProtectOwnerFromFalling(boolean value) {
        this.protectOwnerFromFalling = value;
    }

    public void setStaticDamage(float damage) {
        this.staticDamage = damage;
    }

    public void setStaticBlockResistance(float resistance) {
        this.staticBlockResistance = resistance;
    }

    public void setHeightDifference(int value) {
        this.heightDifference = value;
    }

    public void setDamageSource(DamageSource source) {
        this.damageSource = source;
    }

    public void setSmokeParticles(@Nullable ParticleEffect<?> particles) {
        this.smokeParticles = particles;
    }

    public boolean hasSmokeParticles() {
        return this.smokeParticles != null;
    }

    public void setExplodedBlocksLimit(int limit) {
        this.explodedBlocksLimit = limit;
    }

    /** Removed blocks are also kept as falling blocks in removedBlocks (not added to the world). */
    public void addRemovedBlocksToList() {
        this.addRemovedBlocks = true;
    }

    public float getExplosionSize() {
        return this.explosionSize;
    }

    public void doExplosion() {
        if (this.destroyBlocks) {
            this.destroyBlocks();
        }
        if (this.damageEntities) {
            this.damageEntities();
        }
    }

    private DamageSource source() {
        if (this.damageSource != null) {
            return this.damageSource;
        }
        return new AbilityDamageSource("explosion", this.exploder, (AbilityCore<?>) null);
    }

    private void damageEntities() {
        double reach = this.explosionSize * 2.0D;
        AxisAlignedBB box = new AxisAlignedBB(this.explosionX - reach, this.explosionY - reach, this.explosionZ - reach,
                this.explosionX + reach, this.explosionY + reach, this.explosionZ + reach);
        for (LivingEntity target : this.world.func_175647_a(LivingEntity.class, box, e -> e.func_70089_S())) {
            if ((target == this.exploder && !this.damageOwner) || this.immuneEntities.contains(target)) {
                continue;
            }
            double dx = target.func_226277_ct_() - this.explosionX;
            double dy = target.func_226278_cu_() - this.explosionY;
            double dz = target.func_226281_cx_() - this.explosionZ;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist > reach) {
                continue;
            }
            double impact = 1.0D - dist / reach;
            float damage = this.staticDamage >= 0 ? this.staticDamage : (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D);
            if (damage > 0 && target.func_70097_a(this.source(), damage)) {
                this.damagedEntities.add(target);
            }
            if (this.explosionKnockback && dist > 0) {
                target.func_213317_d(target.func_213322_ci().func_72441_c(dx / dist * impact, dy / dist * impact, dz / dist * impact));
            }
        }
    }

    private void destroyBlocks() {
        int r = (int) Math.ceil(this.explosionSize);
        BlockPos center = new BlockPos(this.explosionX, this.explosionY, this.explosionZ);
        List<BlockPos> found = new ArrayList<>();
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    if (x * x + y * y + z * z > this.explosionSize * this.explosionSize) {
                        continue;
                    }
                    BlockPos pos = center.func_177982_a(x, y, z);
                    if (this.world.func_180495_p(pos).func_185904_a() != Material.field_151579_a) {
                        found.add(pos);
                    }
                }
            }
        }
        this.affectedBlockPositions.clear();
        this.affectedBlockPositions.addAll(found);
        for (BlockPos pos : this.affectedBlockPositions) {
            if (this.hasBlockLimit && this.explodedBlocks >= this.explodedBlocksLimit) {
                return;
            }
            BlockState state = this.world.func_180495_p(pos);
            if (this.addRemovedBlocks) {
                this.removedBlocks.add(new FallingBlockEntity(this.world, pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, state));
            }
            this.world.func_175656_a(pos, net.minecraft.block.Blocks.field_150350_a.func_176223_P());
            this.explodedBlocks++;
        }
    }
}
