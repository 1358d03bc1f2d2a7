/*
 * Spawns a capped set of lightning discharge entities in the owner's Haoshoku colour around a
 * moving projectile, on even ticks, on the server side only. Each tick first runs the parent
 * update, which moves the projectile. A shared budget of bolts is then spent on a random burst
 * near the projectile and on a trail stretched behind it. The trail follows a direction kept in
 * lastTrailDir, which is blended across emissions so the trail turns gradually. spawnBolt
 * configures and adds each bolt, using the two randRange overloads to vary lifetime, length and
 * density.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * Plain Pheasant projectile:
 * - Lightning bolts in the owner's Haoshoku Haki colour
 * - Emits on every other tick only, with a capped number of bolts per emission
 * - Small burst of bolts in a tight region around the projectile
 * - Backwards trail whose direction is smoothed from the velocity vector
 */
public class PlainPheasantProjectile extends AbilityProjectileEntity {

    // ---- Pheasant density controls ----
    private static final int   MAX_BOLTS_PER_TICK = 8;    // total budget per emission
    /**
     * The burst size is drawn uniformly from BURST_MIN to BURST_MAX inclusive, so with 0 and 1 an
     * emission adds either no ambient bolt or exactly one.
     */
    private static final int   BURST_MIN          = 0;    // small ambient burst
    private static final int   BURST_MAX          = 1;

    // Bolt appearance
    private static final int   LIFE_MIN            = 12;
    /**
     * Lifetime bounds are inclusive: the int randRange picks any value from 12 to 18 ticks.
     */
    private static final int   LIFE_MAX            = 18;
    private static final int   UPDATE_RATE         = 6;
    /**
     * Bolt length is a float in [1.8, 3.2), since the float randRange never reaches its upper
     * bound.
     */
    private static final float LEN_MIN             = 1.8f;
    private static final float LEN_MAX             = 3.2f;
    private static final int   DETAILS             = 5;
    private static final int   DENSITY_MIN         = 4;
    private static final int   DENSITY_MAX         = 6;
    private static final float SIZE                = 0.65f;
    private static final int   SKIP_SEGMENTS       = 2;

    // Trail controls (stabilized)
    private static final double TRAIL_MAX_LEN      = 12.0;
    /**
     * The segment count grows with speed between these bounds and is then cut further to the bolts
     * left in the budget.
     */
    private static final int    TRAIL_MIN_SEG      = 2;
    private static final int    TRAIL_MAX_SEG      = 5;

    /** Which ticks we actually emit on (every other tick). */
    private static boolean shouldEmitThisTick(int tick) {
        // Tests the low bit, so ticks 0, 2 and 4 emit and odd ticks do nothing.
        return (tick & 1) == 0;
    }

    // Smoothed trail direction
    private Vector3d lastTrailDir = null;

    /**
     * Both constructors end in initDefaults, so entities built from the registered type and those
     * thrown by an owner carry the same settings.
     */
    public PlainPheasantProjectile(EntityType<?> type, World world) {
        super((EntityType) type, world);
        initDefaults();
    }

    public PlainPheasantProjectile(World world, LivingEntity thrower, Ability ability) {
        super((EntityType) ZazaProjectiles.PLAIN_PHEASANT.get(), world, thrower, ability);
        initDefaults();
    }

    private void initDefaults() {
        this.setDamage(45F);
        this.setArmorPiercing(1F);
        this.setPassThroughEntities();
        this.setMaxLife(60);
        this.setPhysical();
        this.func_189654_d(true);

        // Stores a scale of 0.7 under the key zaza_proj_scale in the entity's persistent data;
        // nothing in this class reads it back.
        this.getPersistentData().func_74776_a("zaza_proj_scale", 0.7F);

        this.field_70145_X = true;

        // The block impact handler is an empty lambda cast to the intersection type with
        // Serializable, so hitting a block triggers no effect from this class.
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) (pos) -> {
        };

        // These setters are looked up by name at runtime; if a method is absent or its call
        // throws, the Throwable is swallowed and construction still completes.
        try {
            this.getClass().getMethod("setCanGetStuckInGround", boolean.class).invoke(this, false);
        } catch (Throwable ignored) {
        }
        try {
            this.getClass().getMethod("setPassThroughBlocks").invoke(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void func_70071_h_() {
        // Re-applied before the parent update on every tick, so the flag and the empty block
        // handler hold even if something changed them after construction.
        this.field_70145_X = true;
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) (pos) -> {
        };

        super.func_70071_h_();

        // Only the server world spawns bolts; client copies just run the parent update. A
        // projectile whose thrower is null spawns nothing.
        if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof ServerWorld) {
            LivingEntity owner = this.getThrower();
            if (owner == null)
                return;

            // Throttle all emission to every other tick
            if (!shouldEmitThisTick(this.field_70173_aa))
                return;

            ServerWorld sw = (ServerWorld) this.field_70170_p;

            // Use the owner's Haoshoku Haki colour for the Pheasant
            int hakiRGB = HakiHelper.getHaoshokuColour(owner);
            Color hakiColor = new Color(hakiRGB);

            // Burst bolts and trail segments both decrement remaining, so a single emission never
            // adds more than MAX_BOLTS_PER_TICK bolts.
            int remaining = MAX_BOLTS_PER_TICK;

            // ---- Tight ambient burst ----
            int bursts = BURST_MIN + sw.field_73012_v.nextInt((BURST_MAX - BURST_MIN) + 1);
            for (int i = 0; i < bursts && remaining > 0; i++, remaining--) {
                // Spawn within a shell close to the projectile
                double r = 1.2 + sw.field_73012_v.nextDouble() * 1.6;
                double theta = sw.field_73012_v.nextDouble() * Math.PI * 2;
                double phi = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.4;

                double sx = this.func_226277_ct_() + r * Math.cos(theta) * Math.cos(phi);
                double sy = this.func_226278_cu_() + r * Math.sin(phi);
                double sz = this.func_226281_cx_() + r * Math.sin(theta) * Math.cos(phi);

                spawnBolt(sw, owner, sx, sy, sz, hakiColor);
            }

            if (remaining <= 0)
                return;

            // ---- Stabilized backwards Pheasant trail ----
            Vector3d vel = this.func_213322_ci();
            double spdSq = vel.func_189985_c();

            Vector3d backDir;
            // The trail points opposite the normalised velocity. At or below a squared speed of
            // 1e-6 the previous direction is reused, or straight down if there is none yet.
            if (spdSq > 1.0E-6) {
                backDir = vel.func_72432_b().func_186678_a(-1.0);
            } else {
                // If stopped, reuse last direction or fallback down
                backDir = (lastTrailDir != null) ? lastTrailDir : new Vector3d(0, -1, 0);
            }

            // Smooth the direction when velocity changes fast
            if (lastTrailDir == null) {
                lastTrailDir = backDir;
            } else {
                // Weight of the new direction: lower = more stable
                final double SM = 0.3;
                // Exponential blend of 70% previous direction and 30% new direction, renormalised;
                // if the projectile reverses, the trail swings round over several emissions
                // instead of flipping at once.
                lastTrailDir = lastTrailDir.func_186678_a(1.0 - SM)
                                          .func_178787_e(backDir.func_186678_a(SM))
                                          .func_72432_b();
            }

            double speed = Math.sqrt(Math.max(spdSq, 0.0));
            // Length is 2.5 + 4·speed, capped at 12: speed 1 gives 6.5 blocks, and the cap applies
            // from speed 2.375 upward.
            double trailLength = Math.min(TRAIL_MAX_LEN, 2.5 + speed * 4.0);

            // Example: speed 1 gives 2 + 3 = 5 segments and speed 0.2 gives 2 + 0 = 2; any larger
            // result is clamped to TRAIL_MAX_SEG.
            int segCount = clamp(TRAIL_MIN_SEG + (int) (speed * 3.5), TRAIL_MIN_SEG, TRAIL_MAX_SEG);
            segCount = Math.min(segCount, remaining);

            // Build a stable basis for "thickness" using a consistent up vector
            Vector3d upGuess = Math.abs(lastTrailDir.field_72448_b) < 0.9 ? new Vector3d(0, 1, 0) : new Vector3d(1, 0, 0);
            // right and realUp are unit vectors perpendicular to the trail and to each other, and
            // together span the plane the thickness offsets lie in.
            Vector3d right = lastTrailDir.func_72431_c(upGuess).func_72432_b();
            Vector3d realUp = right.func_72431_c(lastTrailDir).func_72432_b();

            for (int s = 0; s < segCount && remaining > 0; s++, remaining--) {
                // t runs from 0 at the projectile centre to 1 at the far end of the trail; the
                // Math.max keeps a single-segment trail from dividing by zero.
                double t = (double) s / (double) Math.max(1, segCount - 1);
                double dist = t * trailLength;

                // Point along the trail, starting at the projectile center
                double bx = this.func_226277_ct_() + lastTrailDir.field_72450_a * dist;
                double by = this.func_226278_cu_() + lastTrailDir.field_72448_b * dist;
                double bz = this.func_226281_cx_() + lastTrailDir.field_72449_c * dist;

                // Tight thickness ring
                double jitterR = 0.45 + sw.field_73012_v.nextDouble() * 0.65;
                double ang = sw.field_73012_v.nextDouble() * Math.PI * 2;

                // The offset sits in the right/realUp plane at angle ang and radius 0.45 to 1.1,
                // so bolts ring the trail line without shifting along it.
                double ox = right.field_72450_a * Math.cos(ang) * jitterR + realUp.field_72450_a * Math.sin(ang) * jitterR;
                double oy = right.field_72448_b * Math.cos(ang) * jitterR + realUp.field_72448_b * Math.sin(ang) * jitterR;
                double oz = right.field_72449_c * Math.cos(ang) * jitterR + realUp.field_72449_c * Math.sin(ang) * jitterR;

                double sx = bx + ox;
                double sy = by + oy;
                double sz = bz + oz;

                spawnBolt(sw, owner, sx, sy, sz, hakiColor);
            }
        }
    }

    private void spawnBolt(ServerWorld sw,
                           LivingEntity owner,
                           double sx, double sy, double sz,
                           Color col) {

        // Each bolt is created at the given point with the owner's current rotation.
        LightningDischargeEntity bolt = new LightningDischargeEntity(
                owner,
                sx, sy, sz,
                owner.field_70177_z,
                owner.field_70125_A
        );

        bolt.setAliveTicks(randRange(sw, LIFE_MIN, LIFE_MAX));
        bolt.setUpdateRate(UPDATE_RATE);
        bolt.setLightningLength(randRange(sw, LEN_MIN, LEN_MAX));

        // Same colour for fill and outline
        bolt.setColor(col);
        bolt.setOutlineColor(col);

        bolt.setRenderTransparent();
        bolt.setDetails(DETAILS);
        bolt.setDensity(randRange(sw, DENSITY_MIN, DENSITY_MAX));
        bolt.setSize(SIZE);
        bolt.setSkipSegments(SKIP_SEGMENTS);
        bolt.setSplit();

        sw.func_217376_c(bolt);
    }

    private static int randRange(ServerWorld sw, int a, int b) {
        if (a >= b)
            return a;
        // Inclusive on both ends: for 12 and 18, nextInt(7) yields 0 to 6, giving 12 to 18. Equal
        // or reversed bounds return a.
        return a + sw.field_73012_v.nextInt((b - a) + 1);
    }

    private static float randRange(ServerWorld sw, float a, float b) {
        if (a >= b)
            return a;
        // Half-open range: nextFloat is in [0, 1), so the result is at least a and stays below b.
        // Equal or reversed bounds return a.
        return a + sw.field_73012_v.nextFloat() * (b - a);
    }

    private static int clamp(int v, int lo, int hi) {
        // Returns lo for values below the range and hi for values above it; for example, clamp(9,
        // 2, 5) is 5.
        return (v < lo) ? lo : (v > hi) ? hi : v;
    }
}
