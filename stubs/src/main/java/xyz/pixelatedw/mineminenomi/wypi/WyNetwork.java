// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.wypi;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;

/**
 * The base mod's network: it tells clients what changed on the server (abilities, stats, cola).
 * Client and server share one copy of that data here, so there is nothing to carry: sending does
 * nothing more.
 */
public class WyNetwork {

    public static <MSG> void sendTo(MSG message, PlayerEntity player) {
    }

    public static <MSG> void sendToAllTrackingAndSelf(MSG message, Entity entity) {
    }

    public static <MSG> void sendToAllTracking(MSG message, Entity entity) {
    }

    public static <MSG> void sendToServer(MSG message) {
    }
}
