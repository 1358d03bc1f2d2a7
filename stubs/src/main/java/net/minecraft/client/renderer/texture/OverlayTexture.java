// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** packed overlay coordinates meaning "no overlay" (u 0, v 10) */
    public static final int field_229196_a_ = 10 << 16;
}
