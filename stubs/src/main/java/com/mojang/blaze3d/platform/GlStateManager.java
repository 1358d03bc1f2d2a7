// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public static enum DestFactor {
        ONE
    }
    public static enum SourceFactor {
        ONE
    }
}
