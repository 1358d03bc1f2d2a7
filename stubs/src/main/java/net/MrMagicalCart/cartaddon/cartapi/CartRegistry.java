// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.cartapi;

import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

/** The cart addon's registration helpers. */
public class CartRegistry {

    /** Records the English name of a translation key (in the shared lang table) and returns the key. */
    public static String registerName(String key, String localizedName) {
        return WyRegistry.registerName(key, localizedName);
    }
}
