package net.fensania.zazaaddon.particles.effects;

import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.particles.ParticleType;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * A burst of one particle type around a point: count particles scattered up to spread blocks on
 * each axis, drifting up slowly, with one size, life and colour (a little jitter on size).
 */
public class SimpleBurstEffect extends ParticleEffect<ParticleEffect.NoDetails> {

	private static final Random RAND = new Random();

	private final Supplier<ParticleType<SimpleParticleData>> type;
	private final int count;
	private final double spread;
	private final float size;
	private final int life;
	private final float red;
	private final float green;
	private final float blue;

	public SimpleBurstEffect(Supplier<ParticleType<SimpleParticleData>> type, int count, double spread, float size, int life,
			float red, float green, float blue) {
		this.type = type;
		this.count = count;
		this.spread = spread;
		this.size = size;
		this.life = life;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public void spawn(Entity entity, World world, double x, double y, double z, NoDetails details) {
		for (int i = 0; i < this.count; i++) {
			double ox = (RAND.nextDouble() - 0.5) * 2 * this.spread;
			double oy = (RAND.nextDouble() - 0.5) * 2 * this.spread;
			double oz = (RAND.nextDouble() - 0.5) * 2 * this.spread;

			world.func_195594_a(
					new SimpleParticleData(this.type.get())
							.setLife(this.life)
							.setSize(this.size * (0.8F + RAND.nextFloat() * 0.4F))
							.setColor(this.red, this.green, this.blue),
					x + ox, y + oy, z + oz,
					0.0, 0.02, 0.0
			);
		}
	}
}
