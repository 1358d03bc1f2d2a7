// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.model;

import java.util.function.Function;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.ResourceLocation;

/** A model: a texture size, a render type per texture, and a render call. */
public abstract class Model {
    /** texture width */
    public int field_78090_t = 64;
    /** texture height */
    public int field_78089_u = 32;
    private final Function<ResourceLocation, RenderType> renderTypeFactory;

    protected Model(Function<ResourceLocation, RenderType> renderTypeFactory) {
        this.renderTypeFactory = renderTypeFactory;
    }

    /** the render type this model draws a texture with */
    public final RenderType func_228282_a_(ResourceLocation texture) {
        return renderTypeFactory.apply(texture);
    }

    /** render */
    public abstract void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha);
}
