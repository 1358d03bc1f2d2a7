// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Walks a mob along a {@link Path}: each tick ({@link #func_75501_e()}) it turns the mob to the path's point and
 * sets its horizontal motion to speed x the movement-speed attribute, until it is within reach of the point.
 * Paths are straight lines (the stand-in world has no path finding); a path farther than the follow range is refused.
 */
public class PathNavigator {
    private final MobEntity mob;
    private Path path;
    private double speed;

    public PathNavigator(MobEntity mob) {
        this.mob = mob;
    }

    private double maxDistance() {
        ModifiableAttributeInstance range = this.mob.func_110148_a(Attributes.field_233819_b_);
        return range != null ? Math.max(16.0D, range.func_111126_e()) : 32.0D;
    }

    private boolean inRange(double x, double y, double z) {
        double dx = x - this.mob.func_226277_ct_();
        double dy = y - this.mob.func_226278_cu_();
        double dz = z - this.mob.func_226281_cx_();
        double max = this.maxDistance();
        return dx * dx + dy * dy + dz * dz <= max * max;
    }

    /** A path to the point, reached within accuracy + 1 blocks; null when it is out of range. */
    public Path func_225466_a(double x, double y, double z, int accuracy) {
        return this.inRange(x, y, z) ? new Path(x, y, z, accuracy + 1.0D) : null;
    }

    /** A path following the entity, reached within accuracy + 1 blocks; null when it is out of range. */
    public Path func_75494_a(Entity entity, int accuracy) {
        if (entity == null) return null;
        return this.inRange(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_()) ? new Path(entity, accuracy + 1.0D) : null;
    }

    /** Follows this path at this speed factor; false (and no path) when the path is null or done. */
    public boolean func_75484_a(Path newPath, double speed) {
        if (newPath == null || newPath.func_75879_b()) {
            this.path = null;
            return false;
        }
        this.path = newPath;
        this.speed = speed;
        return true;
    }

    /** Walks to the point. */
    public boolean func_75492_a(double x, double y, double z, double speed) {
        return this.func_75484_a(this.func_225466_a(x, y, z, 0), speed);
    }

    /** Walks to the entity. */
    public boolean func_75497_a(Entity entity, double speed) {
        return this.func_75484_a(this.func_75494_a(entity, 0), speed);
    }

    /** The path followed, or null. */
    public Path func_75505_d() {
        return this.path;
    }

    /** Sets the speed factor. */
    public void func_75489_a(double speed) {
        this.speed = speed;
    }

    /** True when no path is followed. */
    public boolean func_75500_f() {
        return this.path == null || this.path.func_75879_b();
    }

    /** Drops the path and stops the mob's horizontal motion. */
    public void func_75499_g() {
        if (this.path != null) {
            this.path = null;
            Vector3d m = this.mob.func_213322_ci();
            this.mob.func_213293_j(0.0D, m.field_72448_b, 0.0D);
        }
    }

    /** One step along the path. */
    public void func_75501_e() {
        if (this.func_75500_f()) return;
        Entity followed = this.path.getTargetEntity();
        if (followed != null && !followed.func_70089_S()) {
            this.func_75499_g();
            return;
        }
        double dx = this.path.getX() - this.mob.func_226277_ct_();
        double dz = this.path.getZ() - this.mob.func_226281_cx_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = this.path.getReach() + this.mob.func_213311_cf() / 2.0D;
        if (dist <= reach) {
            this.path.setDone();
            this.func_75499_g();
            return;
        }
        ModifiableAttributeInstance speedAttr = this.mob.func_110148_a(Attributes.field_233821_d_);
        double step = this.speed * (speedAttr != null ? speedAttr.func_111126_e() : 0.25D);
        step = Math.min(step, dist - reach + 0.05D);
        float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        this.mob.field_70177_z = yaw;
        this.mob.field_70759_as = yaw;
        Vector3d m = this.mob.func_213322_ci();
        this.mob.func_213293_j(dx / dist * step, m.field_72448_b, dz / dist * step);
    }
}
