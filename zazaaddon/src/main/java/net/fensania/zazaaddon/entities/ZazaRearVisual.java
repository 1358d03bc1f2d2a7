/*
 * An effect entity that copies two angle fields from its living owner on each update, grows its
 * scale toward a cap and removes itself after a countdown; getScaleValue exposes the current
 * scale.
 */
package net.fensania.zazaaddon.entities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class ZazaRearVisual extends Entity {
    private float scale = 3.5f;
    private float red = 0.6f, green = 0.0f, blue = 0.0f, alpha = 1.0f;
    private LivingEntity owner;
    /**
     * Countdown in update calls, 200 unless setLife is called.
     */
    private int lifeTicks = 200;

    public ZazaRearVisual(EntityType<?> type, World world) {
        super((EntityType<? extends Entity>) type, world);
        this.field_70145_X = true;
    }

    public void setOwner(LivingEntity o) { this.owner = o; }
    public void setLife(int ticks) { this.lifeTicks = ticks; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // With lifeTicks at 1 this reaches 0, so the entity calls func_70106_y and returns before
        // copying angles or growing.
        lifeTicks--;
        if (lifeTicks <= 0) {
            this.func_70106_y();
            return;
        }
        // Angles follow the owner only while it is set and func_70089_S holds; otherwise the last
        // copied values stay.
        if (owner != null && owner.func_70089_S()) {
            this.field_70177_z = owner.field_70177_z;
            this.field_70125_A = owner.field_70125_A;
        }
        // From 3.5 at 0.08 per call, the 32nd call gives 6.06, which is clamped to 6.0.
        scale += 0.08f;
        if (scale > 6.0f) scale = 6.0f;
    }

    public float getScaleValue() { return scale; }

    @Override protected void func_70088_a() {}
    @Override protected void func_70037_a(CompoundNBT tag) {}
    @Override protected void func_213281_b(CompoundNBT tag) {}
    /**
     * Uses Forge's NetworkHooks spawn packet for this custom entity type.
     */
    @Override public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }
}
