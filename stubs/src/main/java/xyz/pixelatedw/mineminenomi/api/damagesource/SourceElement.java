// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.damagesource;

public enum SourceElement {
    NONE, AIR, EXPLOSION, FIRE, ICE, LIGHT, LIGHTNING, MAGMA, METAL, POISON, SHOCKWAVE
}
