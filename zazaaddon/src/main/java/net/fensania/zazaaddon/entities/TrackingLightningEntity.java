package net.fensania.zazaaddon.entities;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goro.LightningEntity;

/**
 * Lightning that starts aimed at a target's middle and keeps turning toward it. For the first tracking-duration
 * ticks, while the target lives and stays within the max tracking range, the bolt's direction moves toward the
 * target by the tracking speed (0 keeps the old direction, 1 points straight at it); its speed is unchanged.
 */
public class TrackingLightningEntity extends LightningEntity {

    @Nullable
    private final LivingEntity target;
    private final float travelSpeed;
    private float trackingSpeed = 0.5F;
    private int trackingDuration = 20;
    private double maxTrackingRange = 32.0D;

    public TrackingLightningEntity(LivingEntity owner, double x, double y, double z, @Nullable LivingEntity target, float length, float speed, @Nullable AbilityCore<? extends IAbility> core) {
        super(owner, x, y, z, yawTo(x, y, z, target, owner), pitchTo(x, y, z, target, owner), length, speed, core);
        this.target = target;
        this.travelSpeed = speed;
    }

    private static float yawTo(double x, double y, double z, @Nullable LivingEntity target, LivingEntity owner) {
        if (target == null) return owner.field_70177_z;
        Vector3d to = middle(target).func_178788_d(new Vector3d(x, y, z));
        return (float) Math.toDegrees(Math.atan2(-to.field_72450_a, to.field_72449_c));
    }

    private static float pitchTo(double x, double y, double z, @Nullable LivingEntity target, LivingEntity owner) {
        if (target == null) return owner.field_70125_A;
        Vector3d to = middle(target).func_178788_d(new Vector3d(x, y, z));
        double horizontal = Math.sqrt(to.field_72450_a * to.field_72450_a + to.field_72449_c * to.field_72449_c);
        return (float) Math.toDegrees(-Math.atan2(to.field_72448_b, horizontal));
    }

    private static Vector3d middle(LivingEntity e) {
        return e.func_213303_ch().func_72441_c(0.0D, e.func_213302_cg() / 2.0D, 0.0D);
    }

    /**
     * How strongly the bolt turns each tick, 0 to 1.
     */
    public void setTrackingSpeed(float trackingSpeed) {
        this.trackingSpeed = trackingSpeed;
    }

    /**
     * For how many ticks after it is made the bolt keeps turning.
     */
    public void setTrackingDuration(int ticks) {
        this.trackingDuration = ticks;
    }

    /**
     * The bolt stops turning while its target is farther than this.
     */
    public void setMaxTrackingRange(double range) {
        this.maxTrackingRange = range;
    }

    @Override
    public void func_70071_h_() {
        if (!this.field_70170_p.field_72995_K && this.target != null && this.target.func_70089_S()
                && this.field_70173_aa < this.trackingDuration
                && this.func_70068_e(this.target) <= this.maxTrackingRange * this.maxTrackingRange) {
            Vector3d motion = this.func_213322_ci();
            Vector3d toTarget = middle(this.target).func_178788_d(this.func_213303_ch());
            if (motion.func_189985_c() > 1.0E-8D && toTarget.func_189985_c() > 1.0E-8D) {
                Vector3d dir = motion.func_72432_b();
                Vector3d want = toTarget.func_72432_b();
                float t = Math.max(0.0F, Math.min(1.0F, this.trackingSpeed));
                Vector3d turned = dir.func_186678_a(1.0F - t).func_178787_e(want.func_186678_a(t));
                if (turned.func_189985_c() > 1.0E-8D) {
                    this.func_213317_d(turned.func_72432_b().func_186678_a(this.travelSpeed));
                }
            }
        }
        super.func_70071_h_();
    }
}
