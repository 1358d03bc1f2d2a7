// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.config;

/** The base mod's client settings this mod reads (their defaults). */
public class ClientConfig {
    public static final ClientConfig INSTANCE = new ClientConfig();

    private boolean goroBlue;

    /** Whether the Goro lightning is drawn blue (default: no). */
    public boolean isGoroBlue() {
        return this.goroBlue;
    }

}
