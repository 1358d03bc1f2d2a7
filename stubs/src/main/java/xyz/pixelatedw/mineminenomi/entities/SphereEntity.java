// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * A see-through coloured sphere an ability shows (a room, a barrier): it stays where it is placed (at its owner
 * when made with one) until the ability removes it; its radius, colour, detail and animation speed are kept for
 * the renderer.
 */
public class SphereEntity extends Entity {
    public static final EntityType<SphereEntity> TYPE = ModRegistration.entityType("mineminenomi", "sphere", 1.0F, 1.0F, (t, w) -> new SphereEntity(w));

    @Nullable
    private LivingEntity owner;
    private float radius = 1.0F;
    private Color color = new Color(255, 255, 255, 100);
    private int detailLevel = 16;
    private int animationSpeed;

    public SphereEntity(World world) {
        super(TYPE, world);
    }

    public SphereEntity(World world, LivingEntity owner) {
        this(world);
        this.owner = owner;
        this.func_70107_b(owner.func_226277_ct_(), owner.func_226278_cu_(), owner.func_226281_cx_());
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.owner;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return this.radius;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return this.color;
    }

    public void setDetailLevel(int detailLevel) {
        this.detailLevel = detailLevel;
    }

    public void setAnimationSpeed(int animationSpeed) {
        this.animationSpeed = animationSpeed;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        this.radius = nbt.func_74760_g("Radius");
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74776_a("Radius", this.radius);
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
