/*
 * Fired by a shooter, this projectile passes through entities, does nothing when it hits a block,
 * and sets field_70133_I on each living target it hits. On even ticks on the server, while an
 * owner is set, it spawns lightning discharges in the owner's haoshoku colour. A tick's bolts are
 * an optional burst around the projectile and then a trail of bolts behind it, both drawn from one
 * per-tick budget. lastTrailDir carries a smoothed trail direction from one emitting tick to the
 * next. Only the shooter constructor sets owner, so a projectile built from type and world alone
 * never emits bolts.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.io.Serializable;

import net.minecraft.entity.EntityType;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * Pass-through projectile that trails haoshoku-coloured lightning discharges.
 */
public class InvisProj extends AbilityProjectileEntity {
	/**
	 * Replaced only in the shooter constructor; the trail falls back on it when there is neither
	 * velocity nor an earlier trail direction.
	 */
	private Vector3d look = Vector3d.field_186680_a;
	private net.minecraft.entity.LivingEntity owner;
	private Vector3d lastTrailDir = null;

	/**
	 * Budget shared by bursts and trail bolts; with at most 1 burst and 7 trail segments, a tick
	 * spawns at most 8, so this cap is never reached with the current values.
	 */
	private static final int MAX_BOLTS_PER_TICK = 16;
	private static final double TRAIL_MAX_LEN  = 18.0;
	private static final int TRAIL_MIN_SEG       = 3;
	private static final int TRAIL_MAX_SEG       = 7;
	private static final int BURST_MIN = 0;
	private static final int BURST_MAX = 1;
	private static final int LIFE_MIN  = 34;
	private static final int LIFE_MAX  = 52;
	private static final int UPDATE_RATE = 6;
	private static final float LEN_MIN = 2.2F;
	private static final float LEN_MAX = 3.8F;
	private static final int DETAILS = 6;
	private static final int DENSITY_MIN = 4;
	private static final int DENSITY_MAX = 6;
	private static final float SIZE = 0.7F;
	private static final int SKIP_SEGMENTS = 2;

	/**
	 * Low-bit test: ticks 4 and 6 emit, 5 and 7 do not.
	 */
	private static boolean shouldEmitThisTick(int tickCount) {
		return (tickCount & 1) == 0; // every 2 ticks
	}

	public InvisProj(EntityType<?> type, World world) {
		super(type, world);
	}

	public InvisProj(World world, net.minecraft.entity.LivingEntity shooter) {
		super(ZazaProjectiles.INVIS_PROJ.get(), world, shooter);
		this.setDamage(20.0F);
		this.setArmorPiercing(0.0F);
		this.setMaxLife(80);
		this.setBlocksAffectedLimit(200);
		this.setPassThroughEntities();
		this.setEntityCollisionSize(2.5, 2.5, 2.5);
		this.look = shooter.func_70040_Z();
		this.owner = shooter;
		
		
		// The intersection cast makes the method reference serializable alongside the handler
		// interface.
		this.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) this::onHit;
		
		
		this.field_70145_X = true;
		
		// Don't stick to blocks
		this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) (pos) -> {
			// Do nothing on block impact
		};
		
		// Try to set these properties if they're available
		try {
			// getMethod only finds public methods, inherited ones included; any failure is
			// swallowed, so construction finishes either way.
			this.getClass().getMethod("setCanGetStuckInGround", boolean.class).invoke(this, false);
		} catch (Throwable ignored) {
			// Not available
		}
		
		try {
			// Try to use pass-through blocks if available
			this.getClass().getMethod("setPassThroughBlocks").invoke(this);
		} catch (Throwable ignored) {
			// Not available
		}
	}

	private void onHit(net.minecraft.entity.LivingEntity target) {
		// Mark the target as airborne
		target.field_70133_I = true;
	}

	@Override
	public void func_70071_h_() {
		// Reapplied on every tick before super runs, so super's tick always sees the flag and the
		// no-op block handler.
		this.field_70145_X = true;
		
		this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) (pos) -> {
		};
		
		super.func_70071_h_();

		// Spawn lightning discharges on the server only
		if (!this.field_70170_p.field_72995_K && this.field_70170_p instanceof net.minecraft.world.server.ServerWorld && owner != null) {
			// Odd ticks leave here, after super's tick has already run.
			if (!shouldEmitThisTick(this.field_70173_aa)) return;

			net.minecraft.world.server.ServerWorld sw = (net.minecraft.world.server.ServerWorld)this.field_70170_p;
			int hakiRGB = xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper.getHaoshokuColour(owner);
			java.awt.Color hakiColor = new java.awt.Color(hakiRGB);

			int remaining = MAX_BOLTS_PER_TICK;

			// Burst discharges around the projectile
			int bursts = 0 + sw.field_73012_v.nextInt(BURST_MAX - BURST_MIN + 1);

			for (int i = 0; i < bursts && remaining > 0; i++, remaining--) {
				// Burst radius is 2 to 4 blocks, and phi stays within ±0.2π, so burst bolts sit
				// near a horizontal ring.
				double r = 2.0 + sw.field_73012_v.nextDouble() * 2.0;
				double theta = sw.field_73012_v.nextDouble() * Math.PI * 2.0;
				double phi   = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.4;

				double sx = this.func_226277_ct_() + r * Math.cos(theta) * Math.cos(phi);
				double sy = this.func_226278_cu_() + r * Math.sin(phi);
				double sz = this.func_226281_cx_() + r * Math.sin(theta) * Math.cos(phi);

				LightningDischargeEntity bolt =
					new LightningDischargeEntity(owner, sx, sy, sz, owner.field_70177_z, owner.field_70125_A);
				bolt.setAliveTicks(randRange(sw, LIFE_MIN, LIFE_MAX));
				bolt.setUpdateRate(UPDATE_RATE);
				bolt.setLightningLength(randRange(sw, LEN_MIN, LEN_MAX));
				bolt.setColor(hakiColor);
				bolt.setOutlineColor(hakiColor);
				bolt.setRenderTransparent();
				bolt.setDetails(DETAILS);
				bolt.setDensity(randRange(sw, DENSITY_MIN, DENSITY_MAX));
				bolt.setSize(SIZE);
				bolt.setSkipSegments(SKIP_SEGMENTS);
				bolt.setSplit();
				sw.func_217376_c(bolt);
			}

			if (remaining <= 0) return;

			Vector3d vel = this.func_213322_ci();
			double spdSq = vel.func_189985_c();

			Vector3d backDir;
			// Speed above 0.001 (squared 1e-6) counts as moving; the trail then points opposite
			// the velocity.
			if (spdSq > 1.0e-6) {
				backDir = vel.func_72432_b().func_186678_a(-1.0);
			} else if (lastTrailDir != null) {
			backDir = lastTrailDir;
			} else {
				// A zero look vector makes the trail point straight down.
				backDir = (look.func_189985_c() > 0) ? look.func_72432_b().func_186678_a(-1.0) : new Vector3d(0, -1, 0);
			}

			if (lastTrailDir == null) {
				lastTrailDir = backDir;
			} else {
				// Blends 70% old and 30% new direction, then renormalises: old (1,0,0) and new
				// (0,0,1) give (0.7,0,0.3), about (0.92,0,0.39).
				lastTrailDir = lastTrailDir.func_186678_a(0.7).func_178787_e(backDir.func_186678_a(0.3)).func_72432_b();
			}

			double speed = Math.sqrt(spdSq);
			// At speed 1.0 the trail is 8 blocks long with clamp(3+4)=7 segments; at speed 0.5 it
			// is 5.5 blocks with 5 segments; the length reaches the 18 cap at speed 3.
			double trailLength = Math.min(TRAIL_MAX_LEN, 3.0 + speed * 5.0);
			int segCount = clamp(TRAIL_MIN_SEG + (int)(speed * 4.0), TRAIL_MIN_SEG, TRAIL_MAX_SEG);
			segCount = Math.min(segCount, remaining);

			// Switching the up guess when the trail is nearly vertical keeps the cross product
			// from vanishing; right and realUp form a unit basis perpendicular to the trail.
			Vector3d upGuess = (Math.abs(lastTrailDir.field_72448_b) < 0.9) ? new Vector3d(0, 1, 0) : new Vector3d(1, 0, 0);
			Vector3d right = lastTrailDir.func_72431_c(upGuess).func_72432_b();
			Vector3d realUp = right.func_72431_c(lastTrailDir).func_72432_b();

			for (int s = 0; s < segCount && remaining > 0; s++, remaining--) {
				// t runs from 0 to 1 inclusive, so the first bolt sits at the projectile and the
				// last one trailLength behind it.
				double t = segCount == 1 ? 0.0 : ((double)s / (double)Math.max(1, segCount - 1));
				double dist = t * trailLength;

				double bx = this.func_226277_ct_() + lastTrailDir.field_72450_a * dist;
				double by = this.func_226278_cu_() + lastTrailDir.field_72448_b * dist;
				double bz = this.func_226281_cx_() + lastTrailDir.field_72449_c * dist;

				// Each bolt is pushed 0.6 to 1.4 blocks sideways at a random angle in the plane
				// perpendicular to the trail.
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
				tail.setColor(hakiColor);
				tail.setOutlineColor(hakiColor);
				tail.setRenderTransparent();
				tail.setDetails(DETAILS);
				tail.setDensity(randRange(sw, DENSITY_MIN, DENSITY_MAX));
				tail.setSize(SIZE);
				tail.setSkipSegments(SKIP_SEGMENTS);
				tail.setSplit();
				sw.func_217376_c(tail);
			}

			return;
		}
	}

	/**
	 * Inclusive on both ends: (34,52) yields 34..52. A reversed or empty range returns a.
	 */
	private static int randRange(net.minecraft.world.server.ServerWorld sw, int a, int b) {
		if (a >= b) return a;
		return a + sw.field_73012_v.nextInt(b - a + 1);
	}
	/**
	 * The float form yields values from a up to, but excluding, b.
	 */
	private static float randRange(net.minecraft.world.server.ServerWorld sw, float a, float b) {
		if (a >= b) return a;
		return a + sw.field_73012_v.nextFloat() * (b - a);
	}
	private static int clamp(int v, int lo, int hi) {
		return v < lo ? lo : (v > hi ? hi : v);
	}
}
