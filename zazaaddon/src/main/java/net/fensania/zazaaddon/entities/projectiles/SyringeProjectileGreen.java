/*
 * Defines a projectile entity tied to SyringeToss.INSTANCE that keeps three values: a copied
 * ItemStack, the thrower's func_70040_Z vector from the moment of the throw, and a spin value.
 * When it hits an entity, onHitEntity pushes the target along that stored vector and then calls
 * func_70106_y. writeSpawnData and readSpawnData carry all three values to the client copy, where
 * the getters read them.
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

public class SyringeProjectileGreen extends AbilityProjectileEntity {

    private ItemStack itemStack = ItemStack.field_190927_a;
    private Vector3d lookVec = Vector3d.field_186680_a;
    /**
     * Grows by 18 on each func_70071_h_ call and is never wrapped, so after 40 calls it reads 720.
     */
    private float zRot = 0F;

    /**
     * Used as SyringeProjectileGreen::new by the SYRINGE_PROJECTILE builder; the item and vector
     * keep their field defaults until readSpawnData fills them.
     */
    public SyringeProjectileGreen(EntityType<?> type, World world) {
        super((EntityType<? extends AbilityProjectileEntity>) type, world);
        this.func_189654_d(true);
        this.setMaxLife(40);
        this.setDamage(4);
        this.setEntityCollisionSize(1.2D, 1.2D, 1.2D);
        this.setAffectedByImbuing();
        // The intersection cast makes the method reference implement Serializable as well as
        // IOnEntityImpact.
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHitEntity;
    }

    public SyringeProjectileGreen(World world, LivingEntity thrower) {
        this(world, thrower, thrower.func_184614_ca().func_77946_l());
    }

    public SyringeProjectileGreen(World world, LivingEntity thrower, ItemStack itemStack) {
        super(ZazaProjectiles.SYRINGE_PROJECTILE.get(), world, thrower, SyringeToss.INSTANCE);
        this.itemStack = itemStack == null ? ItemStack.field_190927_a : itemStack.func_77946_l();
        // Fixed here, so the push on impact follows the thrower's facing at the throw rather than
        // anything that happens during flight.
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
        if (look.func_189985_c() > 1.0E-6D) {
            Vector3d dir = look.func_72432_b();
            // Only the first and third components of this are used below; the middle one is
            // replaced by a flat 0.15, so an impulse of (0.6, -0.3, 0) adds 0.6, 0.15 and 0 to the
            // target's func_213322_ci.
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
        return this.lookVec == null ? Vector3d.field_186680_a : this.lookVec;
    }

    public float getRotation() {
        return this.zRot;
    }

    @Override
    public void writeSpawnData(PacketBuffer buffer) {
        super.writeSpawnData(buffer);
        // readSpawnData must read in this same order: the stack, three doubles, then the float.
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
