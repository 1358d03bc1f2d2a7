// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraft.entity.ai.attributes.Attribute;

/** The cart addon's attributes: an entity's size, and the smallness of a Tontatta. */
public class CartAttributes {
    public static final Attribute SIZE = new Attribute("attribute.name.generic.cartaddon.size", 1.0D).setRegistryName("cartaddon", "generic.size");
    public static final Attribute MINI = new Attribute("attribute.name.generic.cartaddon.mini", 0.0D).setRegistryName("cartaddon", "generic.mini");
}
