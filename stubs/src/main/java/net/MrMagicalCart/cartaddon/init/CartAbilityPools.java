// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;

/** The cart addon's ability pools this mod's abilities join. */
public class CartAbilityPools {
    public static final AbilityPool2 PUNCH = new AbilityPool2("cartaddon:punch");
}
