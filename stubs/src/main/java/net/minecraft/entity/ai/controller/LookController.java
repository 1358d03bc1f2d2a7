// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

/**
 * Turns a mob's head and body toward a point or an entity's eyes, by at most the given degrees per call (no
 * smoothing over later ticks).
 */
public class LookController {
    protected final MobEntity mob;

    public LookController(MobEntity mob) {
        this.mob = mob;
    }

    /** Looks at the entity's eyes, turning at most deltaYaw / deltaPitch degrees. */
    public void func_75651_a(Entity entity, float deltaYaw, float deltaPitch) {
        double eyeY = entity instanceof LivingEntity ? entity.func_226278_cu_() + entity.func_213302_cg() * 0.85D : entity.func_226278_cu_() + entity.func_213302_cg() / 2.0D;
        this.func_220679_a(entity.func_226277_ct_(), eyeY, entity.func_226281_cx_(), deltaYaw, deltaPitch);
    }

    /** Looks at the point, turning at most deltaYaw / deltaPitch degrees. */
    public void func_220679_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
        double dx = x - this.mob.func_226277_ct_();
        double dy = y - (this.mob.func_226278_cu_() + this.mob.func_213302_cg() * 0.85D);
        double dz = z - this.mob.func_226281_cx_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float wantYaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        float wantPitch = (float) (-(Math.atan2(dy, horizontal) * (180.0D / Math.PI)));
        this.mob.field_70759_as = turn(this.mob.field_70759_as, wantYaw, deltaYaw);
        this.mob.field_70177_z = turn(this.mob.field_70177_z, wantYaw, deltaYaw);
        this.mob.field_70125_A = turn(this.mob.field_70125_A, wantPitch, deltaPitch);
    }

    private static float turn(float from, float to, float max) {
        float diff = to - from;
        while (diff < -180.0F) diff += 360.0F;
        while (diff >= 180.0F) diff -= 360.0F;
        if (diff > max) diff = max;
        if (diff < -max) diff = -max;
        return from + diff;
    }
}
