// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.effects.haki;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/** The burst of conqueror's haki (nothing is drawn here). */
public class HaoshokuHakiParticleEffect extends ParticleEffect<HaoshokuHakiParticleEffect.Details> {

    public static class Details {
        private int color;
        private float size = 1;

        public Details setColor(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return this.color;
        }

        public Details setSize(float size) {
            this.size = size;
            return this;
        }

        public float getSize() {
            return this.size;
        }
    }
}
