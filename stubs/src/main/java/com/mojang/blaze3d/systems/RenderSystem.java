// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

/** GL state switches. Nothing is drawn by the stand-in, so these change nothing. */
public class RenderSystem {
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {}
    public static void blendFunc(int src, int dst) {}
    public static void enableLighting() {}
    public static void disableLighting() {}
    public static void enableTexture() {}
    public static void disableTexture() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthMask(boolean flag) {}
}
