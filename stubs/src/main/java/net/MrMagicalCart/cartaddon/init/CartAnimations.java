// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/** The cart addon's pose animations this mod plays. */
public class CartAnimations {
    public static final AnimationId<?> DIVINE_DEPARTURE_LEFT = new AnimationId<>("cartaddon:divine_departure_left");
    public static final AnimationId<?> DIVINE_DEPARTURE_RIGHT = new AnimationId<>("cartaddon:divine_departure_right");
}
