// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraft.util.ResourceLocation;

/** Ids of the cart addon's fighting styles and races. */
public class CartValues {
    public static final ResourceLocation BLUDGEON = id("bludgeon");
    public static final ResourceLocation DAGGER = id("dagger");
    public static final ResourceLocation DOUBLE_AXE = id("double_axe");
    public static final ResourceLocation HASSHOKEN = id("hasshoken");
    public static final ResourceLocation NITORYU = id("nitoryu");
    public static final ResourceLocation RYUSOKEN = id("ryusoken");
    public static final ResourceLocation SABER = id("saber");
    public static final ResourceLocation SANTORYU = id("santoryu");
    public static final ResourceLocation SPEAR = id("spear");
    public static final ResourceLocation ONI = id("oni");

    private static ResourceLocation id(String path) {
        return new ResourceLocation("cartaddon", path);
    }
}
