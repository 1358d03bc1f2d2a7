/*
 * Mirrors SyringeProjectileGreen line for line, except that the thrower constructor uses
 * REDSYRINGE_PROJECTILE. It is a SyringeToss.INSTANCE projectile holding an ItemStack, the
 * thrower's func_70040_Z vector fixed at the throw, and a spin value. An entity hit runs
 * onHitEntity, which pushes the target along the stored vector and then calls func_70106_y. The
 * two spawn-data methods ship all three values to the client copy for the getters.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.io.Serializable;

import net.fensania.zazaaddon.abilities.doctor.SyringeToss;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

public class SyringeProjectileRed extends AbilityProjectileEntity {

    private ItemStack itemStack = ItemStack.field_190927_a;
    private Vector3d lookVec = Vector3d.field_186680_a;
    /**
     * Raised by 18 per func_70071_h_ call with no wrap-around; 40 calls give 720.
     */
    private float zRot = 0F;

    /**
     * Reached through SyringeProjectileRed::new in the REDSYRINGE_PROJECTILE builder; the fields
     * stay at their defaults until readSpawnData runs.
     */
    public SyringeProjectileRed(EntityType<?> type, World world) {
        super((EntityType<? extends AbilityProjectileEntity>) type, world);
        this.func_189654_d(true);
        this.setMaxLife(40);
        this.setDamage(4);
        this.setEntityCollisionSize(1.2D, 1.2D, 1.2D);
        this.setAffectedByImbuing();
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHitEntity;
    }

    public SyringeProjectileRed(World world, LivingEntity thrower) {
        this(world, thrower, thrower.func_184614_ca().func_77946_l());
    }

    public SyringeProjectileRed(World world, LivingEntity thrower, ItemStack itemStack) {
        super(ZazaProjectiles.REDSYRINGE_PROJECTILE.get(), world, thrower, SyringeToss.INSTANCE);
        // A null stack falls back to field_190927_a, so writeSpawnData never receives null from
        // this constructor.
        this.itemStack = itemStack == null ? ItemStack.field_190927_a : itemStack.func_77946_l();
        this.lookVec = thrower.func_70040_Z();
        this.func_189654_d(true);
        this.setMaxLife(40);
        this.setDamage(4);
        this.setEntityCollisionSize(1.2D, 1.2D, 1.2D);
        this.setAffectedByImbuing();
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHitEntity;
    }

    private void onHitEntity(net.minecraft.entity.LivingEntity target) {
        Vector3d look = this.lookVec == null ? Vector3d.field_186680_a : this.lookVec;
        // Below the 1.0E-6 threshold the push is skipped, yet func_70106_y after this block still
        // runs on every hit.
        if (look.func_189985_c() > 1.0E-6D) {
            Vector3d dir = look.func_72432_b();
            Vector3d impulse = dir.func_186678_a(0.6D);
            Vector3d vel = target.func_213322_ci();
            target.func_213317_d(vel.func_72441_c(impulse.field_72450_a, 0.15D, impulse.field_72449_c));
        }
        this.func_70106_y();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        this.zRot += 18.0F;
    }

    public ItemStack getItem() {
        return this.itemStack;
    }

    public Vector3d getShotLook() {
        // writeSpawnData goes through this accessor, so a null lookVec is sent as field_186680_a
        // instead of failing.
        return this.lookVec == null ? Vector3d.field_186680_a : this.lookVec;
    }

    public float getRotation() {
        return this.zRot;
    }

    @Override
    public void writeSpawnData(PacketBuffer buffer) {
        super.writeSpawnData(buffer);
        // Write order must match readSpawnData exactly (stack, three doubles, float); any mismatch
        // misreads every later value.
        buffer.func_150788_a(this.itemStack);
        Vector3d v = this.getShotLook();
        buffer.writeDouble(v.field_72450_a);
        buffer.writeDouble(v.field_72448_b);
        buffer.writeDouble(v.field_72449_c);
        buffer.writeFloat(this.zRot);
    }

    @Override
    public void readSpawnData(PacketBuffer buffer) {
        super.readSpawnData(buffer);
        this.itemStack = buffer.func_150791_c();
        double lx = buffer.readDouble();
        double ly = buffer.readDouble();
        double lz = buffer.readDouble();
        this.lookVec = new Vector3d(lx, ly, lz);
        this.zRot = buffer.readFloat();
    }
}
