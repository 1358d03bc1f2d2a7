// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** A texture atlas, known by its location. */
public class AtlasTexture {
    /** the block (and item) atlas */
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");

    private final ResourceLocation location;

    public AtlasTexture(ResourceLocation location) {
        this.location = location;
    }

    /** the atlas location */
    public ResourceLocation func_229223_g_() {
        return location;
    }
}
