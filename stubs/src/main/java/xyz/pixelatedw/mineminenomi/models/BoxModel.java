// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.models;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

/** The base mod's simple models (shared by their stand-ins): one part with one box on a 64x64 texture, not posed. */
public abstract class BoxModel<T extends Entity> extends EntityModel<T> {
    private final ModelRenderer part;

    protected BoxModel(float x, float y, float z, float width, float height, float depth) {
        this.field_78090_t = 64;
        this.field_78089_u = 64;
        part = new ModelRenderer(this);
        part.func_78793_a(0.0F, 0.0F, 0.0F);
        part.func_228301_a_(x, y, z, width, height, depth, 0.0F);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        part.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
