// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.config;

/** The base mod's common settings this mod reads (their defaults). */
public class CommonConfig {
    public static final CommonConfig INSTANCE = new CommonConfig();

    public float getDorikiLimit() {
        return 10000;
    }

    public float getHakiExpLimit() {
        return 100;
    }

    public boolean isExperiementalSpheresEnabled() {
        return false;
    }
}
