// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;

/**
 * A path in the stand-in world: a straight line to one point (or to an entity, followed as it moves). It is done
 * once the mob comes within the reach distance of the point.
 */
public class Path {
    private final double x;
    private final double y;
    private final double z;
    private final Entity target;
    private final double reach;
    private boolean done;

    public Path(double x, double y, double z, double reach) {
        this(x, y, z, null, reach);
    }

    public Path(Entity target, double reach) {
        this(target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), target, reach);
    }

    private Path(double x, double y, double z, Entity target, double reach) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.target = target;
        this.reach = Math.max(0.5D, reach);
    }

    /** The point aimed at now (an entity's current feet position). */
    public double getX() {
        return this.target != null ? this.target.func_226277_ct_() : this.x;
    }

    public double getY() {
        return this.target != null ? this.target.func_226278_cu_() : this.y;
    }

    public double getZ() {
        return this.target != null ? this.target.func_226281_cx_() : this.z;
    }

    /** The entity followed, or null. */
    public Entity getTargetEntity() {
        return this.target;
    }

    public double getReach() {
        return this.reach;
    }

    /** Whether the path has been walked to its end. */
    public boolean func_75879_b() {
        return this.done;
    }

    void setDone() {
        this.done = true;
    }
}
