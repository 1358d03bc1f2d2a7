/*
 * Extends YakkodoriProjectile so that, on the side where field_70170_p.field_72995_K is false, it
 * spawns an AirCrackParticleEffect whenever field_70173_aa is a multiple of TRAIL_PERIOD_TICKS.
 * The particle is placed along the segment between the position before and the position after the
 * parent update. lastX/lastY/lastZ carry the position from one call to the next. The colour is
 * pinned to LIGHT_BLUE.
 */
package net.fensania.zazaaddon.entities.projectiles;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.swordsman.YakkodoriProjectile;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;

public class MuraYakkodoriProjectile extends YakkodoriProjectile {

    private static final int LIGHT_BLUE = 0x99CCFF;

    private static final AirCrackParticleEffect CRACK = new AirCrackParticleEffect();
    private static final int TRAIL_SAMPLES_PER_TICK = 1;
    private static final double TRAIL_VERTICAL_OFFSET = 0.0;
    private static final int TRAIL_PERIOD_TICKS = 10;

    /**
     * hadFirstTick lets the first call seed these with the current position, so the first segment
     * starts where the projectile is rather than at (0,0,0).
     */
    private double lastX, lastY, lastZ;
    private boolean hadFirstTick = false;

    public MuraYakkodoriProjectile(EntityType<?> type, World world) {
        super((EntityType) type, world);
    }

    public MuraYakkodoriProjectile(World world, LivingEntity shooter) {
        super(world, shooter);
    }

    @Override
    public void func_70071_h_() {
        if (!hadFirstTick) {
            this.lastX = this.func_226277_ct_();
            this.lastY = this.func_226278_cu_();
            this.lastZ = this.func_226281_cx_();
            this.hadFirstTick = true;
        }

        super.func_70071_h_();

        if (!this.field_70170_p.field_72995_K) {
            // Passes at 0, 10, 20 and so on.
            if ((this.field_70173_aa % TRAIL_PERIOD_TICKS) == 0) {
                spawnCrackTrail(this.lastX, this.lastY, this.lastZ,
                        this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_());
            }
        }

        // Updated on every call and on both sides, so each emitted segment covers only the latest
        // call's movement and not the ten calls since the last emission.
        this.lastX = this.func_226277_ct_();
        this.lastY = this.func_226278_cu_();
        this.lastZ = this.func_226281_cx_();
    }

    private void spawnCrackTrail(double x0, double y0, double z0, double x1, double y1, double z1) {
        // With one sample, step is 1 and t is only 0, so the single particle lands on the
        // segment's start point; Math.max keeps at least one sample even if the constant were set
        // to 0.
        int samples = Math.max(1, TRAIL_SAMPLES_PER_TICK);
        double step = 1.0 / samples;

        for (int i = 0; i < samples; i++) {
            double t = i * step;
            double x = lerp(t, x0, x1);
            double y = lerp(t, y0, y1) + TRAIL_VERTICAL_OFFSET;
            double z = lerp(t, z0, z1);
            CRACK.spawn(this.field_70170_p, x, y, z, 0.0, 0.0, 0.0);
        }
    }

    private static double lerp(double t, double from, double to) {
        return from + (to - from) * t;
    }

    public int getColor() {
        return LIGHT_BLUE;
    }

    public void setColor(int color) {
        // The colour stays LIGHT_BLUE (see getColor) whatever is requested.
    }
}
