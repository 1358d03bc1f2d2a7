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
 * Projectile that passes through blocks and entities and, on the server, spawns haki-coloured
 * lightning bolts every other tick, capped by a per-tick bolt budget.
 */
public class PlainPheasantProjectile extends AbilityProjectileEntity {

    // Max bolts spawned by this projectile per server tick.
    private static final int MAX_BOLTS_PER_TICK = 8;

    // Random side bursts around the projectile per emitting tick.
    private static final int BURST_MIN = 0, BURST_MAX = 1;

    // Lifetime of the strikes making up the projectile trail in ticks.
    private static final int LIFE_MIN = 12, LIFE_MAX = 18;

    // Update rate of strikes within the trail.
    private static final int UPDATE_RATE = 6;

    // Length of an individual strike in the trail, in blocks.
    private static final float LEN_MIN = 1.8F, LEN_MAX = 3.2F;

    // Detail segments (jaggedness) for each strike's line drawn.
    private static final int DETAILS = 5;

    // Branching density range for each strike
    private static final int DENSITY_MIN = 4, DENSITY_MAX = 6;

    // Width of the bolts
    private static final float SIZE = 0.65f;

    // Number of skipped segments between rendered strike cores/parts
    private static final int SKIP_SEGMENTS = 2;

    // Maximum length of the entire trail in blocks.
    private static final double TRAIL_MAX_LEN = 12.0;

    // Amount of strike positions in the trail line.
    private static final int TRAIL_MIN_SEG = 2, TRAIL_MAX_SEG = 5;

    // Bolts are only emitted on even ticks.
    private static boolean shouldEmitThisTick(int tick) { return (tick & 1) == 0; }

    /** Unit vector (toward the "back" of the projectile). Smoothed against jitter. */
    private Vector3d lastTrailDir = null;

    public PlainPheasantProjectile(EntityType<?> entityType, World world) {
        super((EntityType) entityType, world);
        initDefaults();
    }

    public PlainPheasantProjectile(World world, LivingEntity thrower, Ability ability) {
        super(ZazaProjectiles.PLAIN_PHEASANT.get(), world, thrower, ability);
        initDefaults();
    }

    private void initDefaults() {
        this.setDamage(45.0F);
        this.setArmorPiercing(1.0F);
        this.setPassThroughEntities();
        this.setMaxLife(60);
        this.setPhysical();
        this.func_189654_d(true);
        this.getPersistentData().func_74776_a("zaza_proj_scale", 0.7F);

        // Phase through walls/blocks - NEVER land.
        this.field_70145_X = true;

        // No-op block impact handler.
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) pos -> {};

        // If the base class exposes these, call them (no compile error if absent).
        try {
            // getMethod finds only public methods; if the method is absent it throws, which is
            // ignored, so these calls are optional.
            this.getClass().getMethod("setCanGetStuckInGround", boolean.class).invoke(this, false);
        } catch (Throwable ignored) {}
        try {
            this.getClass().getMethod("setPassThroughBlocks").invoke(this);
        } catch (Throwable ignored) {}
    }

    @Override
    public void func_70071_h_() {
        // Keep it phasing - noclip.
        this.field_70145_X = true;
        // Both values are set again each tick before the parent tick runs, so that tick always
        // sees them.
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) pos -> {};

        super.func_70071_h_();

        // Bolts are spawned only on the server; clients just render them.
        if (this.field_70170_p.field_72995_K || !(this.field_70170_p instanceof ServerWorld)) return;

        LivingEntity owner = this.getThrower();
        // A thrower is needed for both the haki colour and the bolt constructor, so nothing is
        // emitted without one.
        if (owner == null) return;

        // Only emit every other tick.
        if (!shouldEmitThisTick(this.field_70173_aa)) return;

        ServerWorld server = (ServerWorld) this.field_70170_p;

        // Haoshoku haki colour. 0xRRGGBB to Color.
        int hakiRGB = HakiHelper.getHaoshokuColour(owner);
        Color hakiColor = new Color(hakiRGB);

        // One budget is shared by bursts and trail: at most 1 burst plus 5 trail points is 6
        // bolts, under the cap of 8.
        int budget = MAX_BOLTS_PER_TICK;

        // 1. Random side bursts around the projectile
        int bursts = BURST_MIN + server.field_73012_v.nextInt((BURST_MAX - BURST_MIN) + 1);
        for (int i = 0; i < bursts && budget > 0; i++, budget--) {
            // Random point on a sphere.
            double r = 1.2 + server.field_73012_v.nextDouble() * 1.6;
            double theta = server.field_73012_v.nextDouble() * Math.PI * 2.0;
            double phi = (server.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.4; // slight vertical variation

            double sx = this.func_226277_ct_() + r * Math.cos(theta) * Math.cos(phi);
            double sy = this.func_226278_cu_() + r * Math.sin(phi);
            double sz = this.func_226281_cx_() + r * Math.sin(theta) * Math.cos(phi);
            spawnBolt(server, owner, sx, sy, sz, hakiColor);
        }

        if (budget <= 0) return;

        // Movement-aligned trail behind
        Vector3d vel = this.func_213322_ci();
        double spdSq = vel.func_189985_c();

        // Compute back direction.
        Vector3d backDir;
        // Speeds below 0.001 blocks per tick are treated as stationary, so a near-zero vector is
        // never normalized.
        if (spdSq > 1.0E-6) backDir = vel.func_72432_b().func_186678_a(-1);
        else backDir = (this.lastTrailDir != null) ? this.lastTrailDir : new Vector3d(0, -1, 0); // tail-down fallback

        // Interpolate direction.
        if (this.lastTrailDir == null) {
            this.lastTrailDir = backDir;
        } else {
            // Smooth: 70% previous direction, 30% new direction
            this.lastTrailDir = this.lastTrailDir.func_186678_a(0.7).func_178787_e(backDir.func_186678_a(0.3)).func_72432_b();
        }

        // Trail length scaled smoothly by velocity, capped.
        double speed = Math.sqrt(Math.max(spdSq, 0.0));
        // Speed 1.0 gives 2.5 + 4.0 = 6.5 blocks; from speed 2.375 upward the length stays at 12.
        double trailLength = Math.min(TRAIL_MAX_LEN, 2.5 + speed * 4.0);
        // Speed 0 gives 2 points and speed 1.0 gives 2 + 3 = 5, the maximum; the remaining budget
        // can lower this further.
        int segCount = clamp(TRAIL_MIN_SEG + (int)(speed * 3.5), TRAIL_MIN_SEG, TRAIL_MAX_SEG);
        segCount = Math.min(segCount, budget);

        // Perp basis for jitter offsets.
        Vector3d up = Math.abs(this.lastTrailDir.field_72448_b) < 0.9 ? new Vector3d(0, 1, 0) : new Vector3d(1, 0, 0);
        Vector3d right = this.lastTrailDir.func_72431_c(up).func_72432_b();
        Vector3d realUp = right.func_72431_c(this.lastTrailDir).func_72432_b();

        for (int s = 0; s < segCount && budget > 0; s++, budget--) {
            // Evenly spaced along trail, some offset so it appears as a bolt trail instead of emitter.
            double t = (double)s / Math.max(1, segCount - 1);
            double dist = t * trailLength;

            double bx = this.func_226277_ct_() + this.lastTrailDir.field_72450_a * dist;
            double by = this.func_226278_cu_() + this.lastTrailDir.field_72448_b * dist;
            double bz = this.func_226281_cx_() + this.lastTrailDir.field_72449_c * dist;

            double jitterR = 0.45 + server.field_73012_v.nextDouble() * 0.65; // jitter radius
            double ang = server.field_73012_v.nextDouble() * Math.PI * 2.0;
            // The offset lies in the plane perpendicular to the trail, with a radius between 0.45
            // and 1.1 blocks.
            double ox = right.field_72450_a * Math.cos(ang) * jitterR + realUp.field_72450_a * Math.sin(ang) * jitterR;
            double oy = right.field_72448_b * Math.cos(ang) * jitterR + realUp.field_72448_b * Math.sin(ang) * jitterR;
            double oz = right.field_72449_c * Math.cos(ang) * jitterR + realUp.field_72449_c * Math.sin(ang) * jitterR;

            double sx = bx + ox;
            double sy = by + oy;
            double sz = bz + oz;

            spawnBolt(server, owner, sx, sy, sz, hakiColor);
        }
    }

    private void spawnBolt(ServerWorld server, LivingEntity owner, double x, double y, double z, Color col) {
        // Each bolt takes the owner's two rotation values, not the projectile's.
        LightningDischargeEntity bolt = new LightningDischargeEntity(owner, x, y, z, owner.field_70177_z, owner.field_70125_A);

        int life        = randRange(server, LIFE_MIN, LIFE_MAX);
        float len       = randRange(server, LEN_MIN, LEN_MAX);
        int density     = randRange(server, DENSITY_MIN, DENSITY_MAX);

        bolt.setAliveTicks(life);
        bolt.setUpdateRate(UPDATE_RATE);
        bolt.setLightningLength(len);

        bolt.setColor(col);
        bolt.setOutlineColor(col);
        bolt.setRenderTransparent();

        bolt.setDetails(DETAILS);
        bolt.setDensity(density);

        bolt.setSize(SIZE);
        bolt.setSkipSegments(SKIP_SEGMENTS);
        bolt.setSplit();

        server.func_217376_c(bolt);
    }

    /**
     * Both bounds are inclusive; if min is not below max, min is returned.
     */
    private static int randRange(ServerWorld server, int min, int max) {
        if (min >= max) return min;
        return min + server.field_73012_v.nextInt((max - min) + 1);
    }

    /**
     * The upper bound is exclusive for floats.
     */
    private static float randRange(ServerWorld server, float min, float max) {
        if (min >= max) return min;
        return min + server.field_73012_v.nextFloat() * (max - min);
    }

    private static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
