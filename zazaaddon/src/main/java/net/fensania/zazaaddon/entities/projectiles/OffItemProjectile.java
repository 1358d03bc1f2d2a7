/*
 * Throws an item stack as a spinning projectile. The stack is the thrower's func_184592_cb stack
 * unless one is given, and the projectile is tied to ShieldToss.INSTANCE. A hit pushes the target
 * along the throw direction and then removes the projectile. writeSpawnData and readSpawnData send
 * the stack, look vector and spin angle in one fixed order, so changing one method means changing
 * the other to match.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.io.Serializable;

import net.fensania.zazaaddon.abilities.shieldstyle.ShieldToss;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

public class OffItemProjectile extends AbilityProjectileEntity {

    /**
     * These defaults hold for instances built from an EntityType until readSpawnData fills them
     * in.
     */
    private ItemStack itemStack = ItemStack.field_190927_a;
    private Vector3d lookVec = Vector3d.field_186680_a;
    private float zRot = 0.0F;

    /**
     * This constructor does not chain to the others, so it repeats their settings; any change to
     * one set must be copied to the other.
     */
    public OffItemProjectile(EntityType<?> type, World world) {
        super((EntityType) type, world);
        this.func_189654_d(true);
        this.setMaxLife(40);
        this.setDamage(4.0F);
        this.setEntityCollisionSize(1.2D, 1.2D, 1.2D);
        this.setAffectedByImbuing();
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHitEntity;
    }

    public OffItemProjectile(World world, LivingEntity thrower) {
        this(world, thrower, thrower.func_184592_cb().func_77946_l());
    }

    public OffItemProjectile(World world, LivingEntity thrower, ItemStack stack) {
        super(ZazaProjectiles.OFF_ITEM_PROJECTILE.get(), world, thrower, ShieldToss.INSTANCE);
        // A null stack becomes the empty stack, so getItem and writeSpawnData never see null.
        this.itemStack = stack == null ? ItemStack.field_190927_a : stack.func_77946_l();
        this.lookVec = thrower.func_70040_Z();
        this.func_189654_d(true);
        this.setMaxLife(40);
        this.setDamage(4.0F);
        this.setEntityCollisionSize(1.2D, 1.2D, 1.2D);
        this.setAffectedByImbuing();
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHitEntity;
    }

    private void onHitEntity(LivingEntity target) {
        Vector3d dir = this.lookVec == null ? Vector3d.field_186680_a : this.lookVec;
        // Only the look's x and z are used, scaled to 0.6, with a fixed 0.15 upward: look (0,0,1)
        // adds (0,0.15,0.6), and look (0.6,-0.8,0) adds (0.36,0.15,0). A near-zero look gives no
        // push.
        if (dir.func_189985_c() > 1.0E-6D) {
            Vector3d push = dir.func_72432_b().func_186678_a(0.6D);
            target.func_213317_d(target.func_213322_ci().func_72441_c(push.field_72450_a, 0.15D, push.field_72449_c));
        }
        // Runs whether or not a push happened, so one hit ends the projectile.
        this.func_70106_y();
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Adds 18 degrees per call, one full turn every 20 calls; the value is never wrapped.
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
        buffer.func_150788_a(this.itemStack);
        // Sends the null-safe look so the client never reads a missing vector; readSpawnData reads
        // the x, y and z values back in the same order.
        Vector3d shotLook = this.getShotLook();
        buffer.writeDouble(shotLook.field_72450_a);
        buffer.writeDouble(shotLook.field_72448_b);
        buffer.writeDouble(shotLook.field_72449_c);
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
