// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.effects.brawler;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/** The glow of a charging King Punch (nothing is drawn here). */
public class KingPunchChargeParticleEffect extends ParticleEffect<ParticleEffect.NoDetails> {
}
