// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

/** Hands out a vertex builder per render type (the host's frame supplies one). */
public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);
}
