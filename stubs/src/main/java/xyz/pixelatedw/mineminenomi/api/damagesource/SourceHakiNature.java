// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.damagesource;

/** How haki counts against a damage source (UNKNOWN when an ability sets none). */
public enum SourceHakiNature {
    UNKNOWN, HARDENING, IMBUING, SPECIAL
}
