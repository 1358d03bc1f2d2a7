// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.effects;

/** The particles of an explosion of a given size (nothing is drawn here). */
public class CommonExplosionParticleEffect extends ParticleEffect<ParticleEffect.NoDetails> {
    private final int explosionSize;

    public CommonExplosionParticleEffect(int explosionSize) {
        this.explosionSize = explosionSize;
    }

    public int getExplosionSize() {
        return this.explosionSize;
    }
}
