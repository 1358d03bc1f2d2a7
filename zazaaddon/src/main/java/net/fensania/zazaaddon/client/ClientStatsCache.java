/*
 * Keeps one client-wide damage multiplier, starting at 1.0, which the combat HUD reads each frame.
 */
package net.fensania.zazaaddon.client;

public class ClientStatsCache {
    private static double damageMultiplier = 1.0;

    public static void setDamageMultiplier(double mult) {
        damageMultiplier = mult;
    }

    public static double getDamageMultiplier() {
        return damageMultiplier;
    }
}
