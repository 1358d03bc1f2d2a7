// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.damagesource;

public enum SourceType {
    UNKNOWN, BLUNT, FIST, INDIRECT, INTERNAL, PHYSICAL, PROJECTILE, SLASH
}
