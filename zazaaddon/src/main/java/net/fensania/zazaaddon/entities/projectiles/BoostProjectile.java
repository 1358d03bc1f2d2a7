/*
 * Defines a sized projectile whose size lives in a synced float parameter registered in
 * func_70088_a and clamped to 1..100 by setSize. The ability constructor picks a randomized size
 * and a collision box derived from it. Both func_234612_a_ and shootFromRotation set a purely
 * horizontal velocity from yaw alone. onBlockImpactEvent builds an explosion scaled to half the
 * size that deals no static damage.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.IFlexibleSizeProjectile;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class BoostProjectile extends AbilityProjectileEntity implements IFlexibleSizeProjectile
{
    private static final DataParameter<Float> SIZE = EntityDataManager.func_187226_a(BoostProjectile.class, DataSerializers.field_187193_c);
    /**
     * One Random shared by every instance, used only to randomize size at construction.
     */
    private static final Random RAND = new Random();

    public BoostProjectile(EntityType type, World world)
    {
        super(type, world);
    }

    /**
     * Pitch, roll, inaccuracy and thrower are ignored. Yaw 0 gives velocity (0, 0, -velocity) and
     * yaw 90 gives (velocity, 0, 0).
     */
    @Override
    public void func_234612_a_(Entity thrower, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        // Calculate motion strictly horizontal
        float f = (float) Math.toRadians(yaw);
        double motionX = -Math.sin(f);
        double motionZ = Math.cos(f);

        // Apply horizontal velocity with speed multiplier
        this.func_213293_j(-motionX * velocity, 0, -motionZ * velocity);
    }

    /**
     * Same horizontal math as the override above, without taking a thrower.
     */
    public void shootFromRotation(float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        float f = (float) Math.toRadians(yaw);
        double motionX = -Math.sin(f);
        double motionZ = Math.cos(f);
        this.func_213293_j(-motionX * velocity, 0, -motionZ * velocity);
    }

    public BoostProjectile(World world, LivingEntity player, float size, Ability ability)
    {
        super(ZazaProjectiles.BOOST_PROJECTILE.get(), world, player, ability);
        // r falls in [0.5, 1.5), so the final size ranges from size to just under three times
        // size.
        float r = 0.5f + RAND.nextFloat() * 1.0f;
        // For example size 3 with r = 1.0 gives 6.
        float aggressive = size * 2f * r;
        this.setDamage(10f);
        this.setMaxLife(30);
        this.setPassThroughEntities();
        this.setPassThroughBlocks();
        this.setArmorPiercing(1f);
        this.setUnavoidable();
        this.setSize(aggressive);
        // The box uses the unclamped value while setSize stores the clamped one. For 6 the box is
        // 3 wide, 7.2 tall and 3 deep. For inputs below 1 the stored size becomes 1 but the box
        // keeps the smaller value.
        this.setEntityCollisionSize((double)(aggressive) / 2, (double)(aggressive) * 1.2, (double)(aggressive) / 2);
        this.setNoVelocityRotation();
    }

    public void func_234617_x_() {
        // Do nothing
    }

    private void onBlockImpactEvent(BlockPos pos) {
        // The explosion is centred on the projectile's own position, not on the hit block pos,
        // with power half the current size.
        ExplosionAbility explosion = super.createExplosion(this.getThrower(), this.field_70170_p, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), this.getSize() / 2);
        explosion.setHeightDifference(45);
        explosion.setStaticBlockResistance(1.35f);
        explosion.setProtectOwnerFromFalling(true);
        explosion.setExplosionSound(true);
        // The smoke effect is given the size truncated to an int.
        explosion.setSmokeParticles((ParticleEffect) new CommonExplosionParticleEffect((int) getSize()));
        explosion.setDamageSource(bypassingSource);
        // Zero static damage, and the damage source is the inherited bypassingSource.
        explosion.setStaticDamage(0);
        explosion.doExplosion();
    }

    @Override
    public void func_70088_a()
    {
        super.func_70088_a();
        // Registers the default of 1.0; setSize and getSize fail if this registration has not run
        // first.
        this.func_184212_Q().func_187214_a(SIZE, 1.0f);
    }

    public void setSize(float size)
    {
        // Values outside 1..100 are clamped, so 0.4 is stored as 1 and 250 as 100.
        this.func_184212_Q().func_187227_b(SIZE, MathHelper.func_76131_a(size, 1f, 100f));
    }

    public float getSize()
    {
        return this.func_184212_Q().func_187225_a(SIZE);
    }

}
