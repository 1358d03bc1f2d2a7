/*
 * Spawns two mirrored wing shapes of red-tinted particles around an entity. Every third tick it
 * takes five fixed offset points and mirrors them across x to make two wings. It jitters each
 * point, rotates it by the entity's yaw and emits one particle there. Positions come from the
 * entity itself; the x, y and z arguments are not read.
 */
package net.fensania.zazaaddon.particles.effects;

import java.util.Random;

import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.minecraft.entity.Entity;
import net.minecraft.particles.ParticleType;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class DevilWingEffect extends ParticleEffect<ParticleEffect.NoDetails> {

	private static final Random RAND = new Random();

	/**
	 * Offsets for one wing as {x, y, z}, measured from a point 0.3 below eye height; the other
	 * wing negates x.
	 */
	private static final double[][] BASE_WING = {
			{0.6, 1.1, -0.2},
			{0.9, 0.8, 0.0},
			{1.2, 0.4, 0.2},
			{1.1, -0.1, 0.3},
			{0.8, -0.4, 0.4}
	};

	@Override
	public void spawn(Entity entity, World world, double x, double y, double z, NoDetails details) {
		// Limits output to one burst of ten particles every three ticks.
		if (entity.field_70173_aa % 3 != 0) return;

		double ex = entity.func_226277_ct_();
		double ey = entity.func_226280_cw_() - 0.3;
		double ez = entity.func_226281_cx_();

		float yaw = (float) Math.toRadians(entity.field_70177_z);
		double sin = Math.sin(yaw);
		double cos = Math.cos(yaw);

		for (int side = -1; side <= 1; side += 2) {
			for (double[] base : BASE_WING) {
				double ox = base[0] * side;
				double oy = base[1];
				double oz = base[2];

				// Adds random jitter of up to ±0.125 on each axis.
				ox += (RAND.nextDouble() - 0.5) * 0.25;
				oy += (RAND.nextDouble() - 0.5) * 0.25;
				oz += (RAND.nextDouble() - 0.5) * 0.25;

				// Rotates the offset about the vertical axis by yaw. At a yaw of 90° sin is 1 and
				// cos is 0, so the point {0.6, 1.1, -0.2} on side 1 lands at rx 0.2, rz 0.6.
				double rx = ox * cos - oz * sin;
				double rz = ox * sin + oz * cos;

				// DEVIL particle tinted red.
				float size = 0.6F + RAND.nextFloat() * 0.5F;

				// Each particle lives 10 to 15 ticks and has a size from 0.6 up to just under 1.1.
				// It keeps its size and speed and drifts upward with velocity 0.01.
				world.func_195594_a(
						new SimpleParticleData((ParticleType<SimpleParticleData>) (ParticleType<?>) ZaZaParticleTypes.DEVIL.get())
								.setLife(10 + RAND.nextInt(6))
								.setSize(size)
								.setColor(0.85F + RAND.nextFloat() * 0.10F, 0.05F, 0.08F)
								.setHasMotionDecay(false)
								.setHasScaleDecay(false),
						ex + rx, ey + oy, ez + rz,
						0.0, 0.01, 0.0
				);
			}
		}
	}
}
