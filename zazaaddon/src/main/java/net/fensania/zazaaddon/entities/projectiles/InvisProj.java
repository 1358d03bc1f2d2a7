/*
 * Builds a projectile that passes through entities and does nothing when it hits a block, and sets
 * field_70133_I on each entity it hits. It also scatters LightningDischargeEntity bolts in the
 * owner's haoshoku colour around itself and behind it. func_70071_h_ reapplies the collision
 * settings and runs the parent update. Then, on a ServerWorld with a known owner and on even
 * field_70173_aa values, it spawns up to one random burst bolt on a shell and a trail of 3 to 7
 * bolts stretched opposite its motion. lastTrailDir carries over between calls to smooth the
 * trail. Only the shooter constructor sets owner, so an instance built from an EntityType alone
 * never emits bolts.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

public class InvisProj extends AbilityProjectileEntity {

    /**
     * Stays the zero vector unless the shooter constructor sets it; it is read only as a fallback
     * trail direction when the projectile is not moving and no earlier trail direction exists.
     */
    private Vector3d look = Vector3d.field_186680_a;
    private LivingEntity owner;

    /**
     * Null until the first emission; after that it holds a unit vector blended towards each new
     * back direction.
     */
    private Vector3d lastTrailDir = null;

    /**
     * Budget shared by the burst loop and the trail loop; with at most 1 burst and at most 7
     * segments, one emission uses at most 8 bolts, so this cap of 16 is never reached.
     */
    private static final int MAX_BOLTS_PER_TICK = 16;

    private static final double TRAIL_MAX_LEN = 18.0;
    private static final int TRAIL_MIN_SEG = 3;
    private static final int TRAIL_MAX_SEG = 7;

    /**
     * nextInt(BURST_MAX - BURST_MIN + 1) is nextInt(2), so each emission has either 0 or 1 burst
     * bolt.
     */
    private static final int BURST_MIN = 0;
    private static final int BURST_MAX = 1;

    private static final int LIFE_MIN = 34;
    private static final int LIFE_MAX = 52;
    private static final int UPDATE_RATE = 6;
    private static final float LEN_MIN = 2.2F;
    private static final float LEN_MAX = 3.8F;
    private static final int DETAILS = 6;
    private static final int DENSITY_MIN = 4;
    private static final int DENSITY_MAX = 6;
    private static final float SIZE = 0.7F;
    private static final int SKIP_SEGMENTS = 2;

    /**
     * Tests the low bit, so 0, 2 and 4 pass and 1 and 3 do not, which halves how often bolts are
     * spawned.
     */
    private static boolean shouldEmitThisTick(int tickCount) {
        return (tickCount & 1) == 0;
    }

    public InvisProj(EntityType<?> type, World world) {
        super((EntityType) type, world);
    }

    public InvisProj(World world, LivingEntity shooter) {
        super(ZazaProjectiles.INVIS_PROJ.get(), world, shooter);

        this.setDamage(20.0F);
        this.setArmorPiercing(0.0F);
        this.setMaxLife(80);
        this.setBlocksAffectedLimit(200);
        this.setPassThroughEntities();
        this.setEntityCollisionSize(2.5, 2.5, 2.5);

        this.look = shooter.func_70040_Z();
        this.owner = shooter;

        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) (target) -> {
            onHit(target);
        };

        this.field_70145_X = true;
        this.onBlockImpactEvent = (IOnBlockImpact & Serializable) (blockPos) -> {

        };

        // getMethod finds only public methods; when a method is absent, the exception is swallowed
        // and construction carries on without that setting.
        try {
            this.getClass().getMethod("setCanGetStuckInGround", boolean.class).invoke(this, false);
        } catch (Throwable ignored) {}
        try {
            this.getClass().getMethod("setPassThroughBlocks").invoke(this);
        } catch (Throwable ignored) {}
    }

    private void onHit(LivingEntity target) {
        target.field_70133_I = true;
    }

    @Override
    public void func_70071_h_() {
        // Reapplied before the parent update on every call, so the flag and the empty block
        // handler are in force during super.func_70071_h_.
        this.field_70145_X = true;
        this.onBlockImpactEvent = (IOnBlockImpact & Serializable) (blockPos) -> {};

        super.func_70071_h_();

        if (this.field_70170_p.field_72995_K) return;
        // Bolts need a ServerWorld to be added and an owner for their colour and angles, so
        // without either the method ends after the parent update.
        if (!(this.field_70170_p instanceof ServerWorld) || owner == null) return;

        if (!shouldEmitThisTick(this.field_70173_aa)) return;

        ServerWorld sw = (ServerWorld) this.field_70170_p;

        // Read fresh on each emission, so a change to the owner's colour shows on the next bolts.
        int rgb = HakiHelper.getHaoshokuColour(owner);
        Color haoshoku = new Color(rgb);

        int remaining = MAX_BOLTS_PER_TICK;

        int bursts = BURST_MIN + sw.field_73012_v.nextInt(BURST_MAX - BURST_MIN + 1);
        for (int i = 0; i < bursts && remaining > 0; i++, remaining--) {
            // r lies in [2, 4), theta covers a full circle and phi stays within plus or minus 0.2
            // pi (36 degrees), which keeps burst bolts near the horizontal.
            double r = 2.0 + sw.field_73012_v.nextDouble() * 2.0;
            double theta = sw.field_73012_v.nextDouble() * Math.PI * 2.0;
            double phi = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.4;

            // Spherical to cartesian offset: r = 3, theta = 0, phi = 0 places the bolt 3 blocks
            // along +x at the projectile's height.
            double sx = this.func_226277_ct_() + r * Math.cos(theta) * Math.cos(phi);
            double sy = this.func_226278_cu_() + r * Math.sin(phi);
            double sz = this.func_226281_cx_() + r * Math.sin(theta) * Math.cos(phi);

            LightningDischargeEntity bolt =
                    new LightningDischargeEntity(owner, sx, sy, sz, owner.field_70177_z, owner.field_70125_A);

            bolt.setAliveTicks(randRange(sw, LIFE_MIN, LIFE_MAX));
            bolt.setUpdateRate(UPDATE_RATE);
            bolt.setLightningLength(randRange(sw, LEN_MIN, LEN_MAX));
            bolt.setColor(haoshoku);
            bolt.setOutlineColor(haoshoku);
            bolt.setRenderTransparent();
            bolt.setDetails(DETAILS);
            bolt.setDensity(randRange(sw, DENSITY_MIN, DENSITY_MAX));
            bolt.setSize(SIZE);
            bolt.setSkipSegments(SKIP_SEGMENTS);
            bolt.setSplit();

            sw.func_217376_c(bolt);
        }

        // Stops here if the bursts used up the whole budget.
        if (remaining <= 0) return;

        Vector3d vel = this.func_213322_ci();
        double spdSq = vel.func_189985_c();

        // Opposite the velocity if its squared length is above 1e-6 (speed above 0.001); otherwise
        // the previous trail direction; otherwise opposite look; and as a last resort straight
        // down.
        Vector3d backDir;
        if (spdSq > 1.0e-6) {
            backDir = vel.func_72432_b().func_186678_a(-1.0);
        } else if (lastTrailDir != null) {
            backDir = lastTrailDir;
        } else {
            if (look.func_189985_c() > 0.0) backDir = look.func_72432_b().func_186678_a(-1.0);
            else backDir = new Vector3d(0.0, -1.0, 0.0);
        }

        if (lastTrailDir == null) {
            lastTrailDir = backDir;
        } else {
            // Keeps 70% of the old direction and 30% of the new, then normalises: old (1,0,0) and
            // new (0,0,1) give (0.7,0,0.3), about (0.919,0,0.394).
            lastTrailDir = lastTrailDir.func_186678_a(0.7).func_178787_e(backDir.func_186678_a(0.3)).func_72432_b();
        }

        double speed = Math.sqrt(spdSq);
        // Grows with speed and caps at 18: speed 0.5 gives 3 + 2.5 = 5.5 blocks, and any speed of
        // 3 or more gives 18.
        double trailLength = Math.min(TRAIL_MAX_LEN, 3.0 + speed * 5.0);
        // speed 0 gives 3 segments and speed 0.5 gives 3 + 2 = 5; from speed 1 upwards the value
        // is 7 or more and is clamped to 7.
        int segCount = clamp(3 + (int) (speed * 4.0), TRAIL_MIN_SEG, TRAIL_MAX_SEG);

        segCount = Math.min(segCount, remaining);

        // The helper axis is swapped to x when the trail is nearly vertical, so the cross product
        // does not collapse to zero; right and realUp then form a unit basis perpendicular to the
        // trail.
        Vector3d upGuess = (Math.abs(lastTrailDir.field_72448_b) < 0.9) ? new Vector3d(0.0, 1.0, 0.0) : new Vector3d(1.0, 0.0, 0.0);
        Vector3d right = lastTrailDir.func_72431_c(upGuess).func_72432_b();
        Vector3d realUp = right.func_72431_c(lastTrailDir).func_72432_b();

        for (int s = 0; s < segCount && remaining > 0; s++, remaining--) {
            // t runs from 0 to 1 across the segments; the Math.max guard avoids dividing by zero
            // for a single segment. With 5 segments and length 5.5, dist is 0, 1.375, 2.75, 4.125
            // and 5.5, so the first bolt sits on the projectile.
            double t = (double) s / Math.max(1, (segCount - 1));
            double dist = t * trailLength;

            double bx = this.func_226277_ct_() + lastTrailDir.field_72450_a * dist;
            double by = this.func_226278_cu_() + lastTrailDir.field_72448_b * dist;
            double bz = this.func_226281_cx_() + lastTrailDir.field_72449_c * dist;

            // Each trail bolt is pushed a random 0.6 to 1.4 blocks sideways, at a random angle in
            // the plane perpendicular to the trail.
            double jitterR = 0.6 + sw.field_73012_v.nextDouble() * 0.8;
            double ang = sw.field_73012_v.nextDouble() * Math.PI * 2.0;

            double ox = right.field_72450_a * Math.cos(ang) * jitterR + realUp.field_72450_a * Math.sin(ang) * jitterR;
            double oy = right.field_72448_b * Math.cos(ang) * jitterR + realUp.field_72448_b * Math.sin(ang) * jitterR;
            double oz = right.field_72449_c * Math.cos(ang) * jitterR + realUp.field_72449_c * Math.sin(ang) * jitterR;

            double sx = bx + ox;
            double sy = by + oy;
            double sz = bz + oz;

            LightningDischargeEntity tail =
                    new LightningDischargeEntity(owner, sx, sy, sz, owner.field_70177_z, owner.field_70125_A);

            tail.setAliveTicks(randRange(sw, LIFE_MIN, LIFE_MAX));
            tail.setUpdateRate(UPDATE_RATE);
            tail.setLightningLength(randRange(sw, LEN_MIN, LEN_MAX));
            tail.setColor(haoshoku);
            tail.setOutlineColor(haoshoku);
            tail.setRenderTransparent();
            tail.setDetails(DETAILS);
            tail.setDensity(randRange(sw, DENSITY_MIN, DENSITY_MAX));
            tail.setSize(SIZE);
            tail.setSkipSegments(SKIP_SEGMENTS);
            tail.setSplit();

            sw.func_217376_c(tail);
        }
    }

    /**
     * Inclusive at both ends: LIFE_MIN 34 and LIFE_MAX 52 give any integer from 34 to 52.
     */
    private static int randRange(ServerWorld sw, int min, int max) {
        if (min >= max) return min;
        return min + sw.field_73012_v.nextInt(max - min + 1);
    }

    /**
     * Float version: the result lies in [min, max), so 2.2 to 3.8 never quite reaches 3.8.
     */
    private static float randRange(ServerWorld sw, float min, float max) {
        if (min >= max) return min;
        return min + sw.field_73012_v.nextFloat() * (max - min);
    }

    private static int clamp(int value, int lo, int hi) {
        return value < lo ? lo : (value > hi ? hi : value);
    }
}
