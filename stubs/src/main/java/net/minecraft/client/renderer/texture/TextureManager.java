// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** bind a texture for the next draw (no drawing in the stand-in) */
    public void func_110577_a(ResourceLocation texture) {
    }
}
