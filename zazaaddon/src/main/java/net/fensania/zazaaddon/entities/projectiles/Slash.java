/*
 * Spawns haki-coloured lightning around a piercing projectile while it flies. Each server tick
 * first runs the parent tick to move the projectile. Then, on even ticks and only when a shooter
 * is known, it spends a budget of 16 discharge entities on zero or one random burst bolt near the
 * body and a trail of bolts stretched behind it. The trail direction is smoothed across ticks in
 * lastTrailDir, so the tail bends gradually when the projectile turns.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

public class Slash extends AbilityProjectileEntity
{
    /**
     * Shooter's look vector taken at creation (zero by default); it aims the trail only when there
     * is neither velocity nor an earlier trail direction.
     */
    private Vector3d look = Vector3d.field_186680_a;
    /**
     * Set only by the shooter constructor, so entities made through the type-only constructor
     * never emit lightning; it also supplies the colour and the bolts' rotation.
     */
    private LivingEntity owner;
    /**
     * Null until the first emitting tick, then a unit vector pointing backward from the
     * projectile.
     */
    private Vector3d lastTrailDir = null;
    private static final int MAX_BOLTS_PER_TICK = 16;
    private static final double TRAIL_MAX_LEN = 18.0;
    private static final int TRAIL_MIN_SEG = 3;
    private static final int TRAIL_MAX_SEG = 7;
    private static final int BURST_MIN = 0;
    private static final int BURST_MAX = 1;
    private static final int LIFE_MIN = 14;
    private static final int LIFE_MAX = 22;
    private static final int UPDATE_RATE = 6;
    private static final float LEN_MIN = 2.2F;
    private static final float LEN_MAX = 3.8F;
    private static final int DETAILS = 6;
    private static final int DENSITY_MIN = 4;
    private static final int DENSITY_MAX = 6;
    private static final float SIZE = 0.7F;
    private static final int SKIP_SEGMENTS = 2;

    // Emits only on even ticks, i.e. every other tick.
    private static boolean shouldEmitThisTick(int tickCount) {
        return  (tickCount & 1) == 0;

    }

    public Slash(EntityType<?> type, World world) {
        super((EntityType)type, world);
    }

    /**
     * Shot by a living shooter: 40 damage, no armor piercing, an 80-tick life, passes through
     * entities and uses a 2.5-block collision cube.
     */
    public Slash(World world, LivingEntity shooter) {
        super((EntityType)ZazaProjectiles.SLASH.get(), world, shooter);
        this.setDamage(40.0F);
        this.setArmorPiercing(0.0F);
        this.setMaxLife(80);
        this.setBlocksAffectedLimit(0);
        this.setPassThroughEntities();
        this.setEntityCollisionSize((double)2.5F, (double)2.5F, (double)2.5F);
        this.look = shooter.func_70040_Z();
        this.owner = shooter;
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) this::onBlockImpactEvent;
        this.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) this::onHit;
    }

    private void onHit(LivingEntity target)
    {
        // Flags the target's motion as changed so the server sends its velocity to clients after
        // the hit.
        target.field_70133_I = true;
    }

    private void onBlockImpactEvent(BlockPos hit)
    {

    }

    @Override
    public void func_70071_h_() {
        // The parent tick runs first, so the position and velocity used below already reflect this
        // tick's movement.
        super.func_70071_h_();
        // Only the server spawns the bolts; the owner check also stops emission for slashes that
        // have no shooter.
        if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof ServerWorld && this.owner != null) {
            if (!shouldEmitThisTick(this.field_70173_aa)) {
                return;
            }

            ServerWorld sw = (ServerWorld)this.field_70170_p;
            // The owner's haoshoku colour is read on every emitting tick, so the burst and the
            // trail follow it if it changes.
            int hakiRGB = HakiHelper.getHaoshokuColour(this.owner);
            Color hakiColor = new Color(hakiRGB);
            // A shared budget that each burst bolt and each trail bolt decrements, capping one
            // tick at 16 spawned entities.
            int remaining = 16;

            int bursts = 0;
            bursts += sw.field_73012_v.nextInt(2);

            // The decrement sits in the update clause, so the budget shrinks once per spawned
            // bolt.
            for(int i = 0; i < bursts && remaining > 0; --remaining) {
                // Burst bolts land on a shell 2 to 4 blocks from the projectile, at any heading
                // and within 0.2π (36 degrees) of horizontal.
                double r = (double)2.0F + sw.field_73012_v.nextDouble() * (double)2.0F;
                double theta = sw.field_73012_v.nextDouble() * Math.PI * (double)2.0F;
                double phi = (sw.field_73012_v.nextDouble() - (double)0.5F) * Math.PI * 0.4;
                double sx = this.func_226277_ct_() + r * Math.cos(theta) * Math.cos(phi);
                double sy = this.func_226278_cu_() + r * Math.sin(phi);
                double sz = this.func_226281_cx_() + r * Math.sin(theta) * Math.cos(phi);
                LightningDischargeEntity bolt = new LightningDischargeEntity(this.owner, sx, sy, sz, this.owner.field_70177_z, this.owner.field_70125_A);
                bolt.setAliveTicks(randRange(sw, 14, 22));
                bolt.setUpdateRate(6);
                bolt.setLightningLength(randRange(sw, 2.2F, 3.8F));
                bolt.setColor(hakiColor);
                bolt.setOutlineColor(hakiColor);
                bolt.setRenderTransparent();
                bolt.setDetails(6);
                bolt.setDensity(randRange(sw, 4, 6));
                bolt.setSize(0.7F);
                bolt.setSkipSegments(2);
                bolt.setSplit();
                sw.func_217376_c(bolt);
                ++i;
            }

            // With at most one burst bolt, at least 15 remain, so the trail branch always runs.
            if (remaining <= 0) {
            } else {
                Vector3d vel = this.func_213322_ci();
                double spdSq = vel.func_189985_c();
                Vector3d backDir;
                // Above a speed of 0.001 blocks per tick (squared 1e-6) the trail points opposite
                // the velocity; otherwise it reuses the last trail direction, then the reversed
                // look vector, then straight down.
                if (spdSq > 1.0E-6) {
                    backDir = vel.func_72432_b().func_186678_a((double)-1.0F);
                } else if (this.lastTrailDir != null) {
                    backDir = this.lastTrailDir;
                } else {
                    backDir = this.look.func_189985_c() > 0.0 ? this.look.func_72432_b().func_186678_a((double)-1.0F) : new Vector3d((double)0.0F, -1.0, (double)0.0F);
                }

                if (this.lastTrailDir == null) {
                    this.lastTrailDir = backDir;
                } else {
                    // Blends 70% of the old direction with 30% of the new one and renormalizes, so
                    // a sudden turn takes several emitting ticks to swing the tail around.
                    this.lastTrailDir = this.lastTrailDir.func_186678_a(0.7).func_178787_e(backDir.func_186678_a(0.3)).func_72432_b();
                }

                double speed = Math.sqrt(spdSq);
                // Example: speed 1.5 gives a length of min(18, 3 + 7.5) = 10.5 blocks and a
                // segCount of 3 + 6 = 9, clamped to 7; with 15 left, 7 bolts spawn at distances 0,
                // 1.75, … 10.5.
                double trailLength = Math.min((double)18.0F, (double)3.0F + speed * (double)5.0F);
                int segCount = clamp(3 + (int)(speed * 4.0), 3, 7);
                segCount = Math.min(segCount, remaining);
                // A steep trail is nearly parallel to world up, where the cross product would
                // shrink toward zero, so the x axis is used as the helper once |y| reaches 0.9.
                Vector3d upGuess = Math.abs(this.lastTrailDir.field_72448_b) < 0.9 ? new Vector3d((double)0.0F, (double)1.0F, (double)0.0F) : new Vector3d((double)1.0F, (double)0.0F, (double)0.0F);
                Vector3d right = this.lastTrailDir.func_72431_c(upGuess).func_72432_b();
                // right and realUp are unit vectors perpendicular to the trail and to each other,
                // spanning the plane in which each bolt is offset.
                Vector3d realUp = right.func_72431_c(this.lastTrailDir).func_72432_b();
                int s = 0;

                for(; s < segCount && remaining > 0; --remaining) {
                    // max(1, ...) avoids dividing by zero for a single segment; t runs from 0 at
                    // the projectile toward 1 at the end of the tail.
                    double t = (double)s / (double)Math.max(1, segCount - 1);
                    double dist = t * trailLength;
                    double bx = this.func_226277_ct_() + this.lastTrailDir.field_72450_a * dist;
                    double by = this.func_226278_cu_() + this.lastTrailDir.field_72448_b * dist;
                    double bz = this.func_226281_cx_() + this.lastTrailDir.field_72449_c * dist;
                    // Each bolt is pushed 0.6 to 1.4 blocks sideways at a random angle around the
                    // trail line, giving a ragged tube instead of a straight line.
                    double jitterR = 0.6 + sw.field_73012_v.nextDouble() * 0.8;
                    double ang = sw.field_73012_v.nextDouble() * Math.PI * (double)2.0F;
                    double ox = right.field_72450_a * Math.cos(ang) * jitterR + realUp.field_72450_a * Math.sin(ang) * jitterR;
                    double oy = right.field_72448_b * Math.cos(ang) * jitterR + realUp.field_72448_b * Math.sin(ang) * jitterR;
                    double oz = right.field_72449_c * Math.cos(ang) * jitterR + realUp.field_72449_c * Math.sin(ang) * jitterR;
                    double sx = bx + ox;
                    double sy = by + oy;
                    double sz = bz + oz;
                    LightningDischargeEntity tail = new LightningDischargeEntity(this.owner, sx, sy, sz, this.owner.field_70177_z, this.owner.field_70125_A);
                    tail.setAliveTicks(randRange(sw, 14, 22));
                    tail.setUpdateRate(6);
                    tail.setLightningLength(randRange(sw, 2.2F, 3.8F));
                    tail.setColor(hakiColor);
                    tail.setOutlineColor(hakiColor);
                    tail.setRenderTransparent();
                    tail.setDetails(6);
                    tail.setDensity(randRange(sw, 4, 6));
                    tail.setSize(0.7F);
                    tail.setSkipSegments(2);
                    tail.setSplit();
                    sw.func_217376_c(tail);
                    ++s;
                }

            }
        }
    }

    /**
     * An inclusive range: (14, 22) returns 14 plus nextInt(9), so 14 through 22; when a >= b it
     * returns a.
     */
    private static int randRange(ServerWorld sw, int a, int b) {
        if (a >= b) {
            return a;
        } else {
            return a + sw.field_73012_v.nextInt(b - a + 1);
        }
    }

    /**
     * A half-open range: (2.2, 3.8) returns 2.2 plus up to just under 1.6.
     */
    private static float randRange(ServerWorld sw, float a, float b) {
        if (a >= b) {
            return a;
        } else {
            return a + sw.field_73012_v.nextFloat() * (b - a);
        }
    }

    /**
     * Keeps v within lo..hi; the trail uses it to hold its segment count between 3 and 7.
     */
    private static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
