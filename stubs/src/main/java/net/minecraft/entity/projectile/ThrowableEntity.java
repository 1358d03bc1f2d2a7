// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

/**
 * A projectile that flies by its motion: each tick it moves by its motion, which then loses 1% (20% in water)
 * and falls by its gravity (0.03 a tick unless it has no gravity). Hits are the subclasses' part.
 */
public abstract class ThrowableEntity extends ProjectileEntity {
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ThrowableEntity(EntityType type, World world) {
        super(type, world);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ThrowableEntity(EntityType type, double x, double y, double z, World world) {
        this(type, world);
        this.func_70107_b(x, y, z);
    }

    /** Starts at the thrower's eyes (0.1 lower), owned by it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ThrowableEntity(EntityType type, LivingEntity thrower, World world) {
        this(type, thrower.func_226277_ct_(), thrower.func_226280_cw_() - 0.1D, thrower.func_226281_cx_(), world);
        this.func_212361_a(thrower);
    }

    /** How much it falls each tick. */
    protected float func_70185_h() {
        return 0.03F;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        Vector3d motion = this.func_213322_ci();
        this.func_70107_b(this.func_226277_ct_() + motion.field_72450_a, this.func_226278_cu_() + motion.field_72448_b, this.func_226281_cx_() + motion.field_72449_c);
        this.updateRotationFromMotion(motion);
        double drag = this.func_70090_H() ? 0.8D : 0.99D;
        Vector3d next = motion.func_186678_a(drag);
        if (!this.func_189652_ae()) next = next.func_72441_c(0.0D, -this.func_70185_h(), 0.0D);
        this.func_213317_d(next);
    }

    /** Turns it to face where it flies. */
    protected void updateRotationFromMotion(Vector3d motion) {
        if (motion.func_189985_c() < 1.0E-7D) return;
        double horizontal = Math.sqrt(motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c);
        this.field_70126_B = this.field_70177_z;
        this.field_70127_C = this.field_70125_A;
        this.field_70177_z = (float) (Math.atan2(motion.field_72450_a, motion.field_72449_c) * (180.0D / Math.PI));
        this.field_70125_A = (float) (Math.atan2(motion.field_72448_b, horizontal) * (180.0D / Math.PI));
    }
}
