// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.effects.gura;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/** The cracks in the air of a quake (nothing is drawn here). */
public class AirCrackParticleEffect extends ParticleEffect<ParticleEffect.NoDetails> {
}
