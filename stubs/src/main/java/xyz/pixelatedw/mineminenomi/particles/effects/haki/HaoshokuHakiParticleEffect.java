// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.effects.haki;

public class HaoshokuHakiParticleEffect {
    public static class Details {
    }
}
