// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphModel;

/**
 * The scaled dragon shell worn over a biped: head, body and arm scale parts (posed by copying the
 * wearer's parts) and a three-segment tail that sways with age.
 */
public class SeiryuHeavyPartialModel<T extends LivingEntity> extends MorphModel<T> {
    public final ModelRenderer headScales;
    public final ModelRenderer bodyScales;
    public final ModelRenderer rightArmScales;
    public final ModelRenderer leftArmScales;
    private final ModelRenderer tail;
    private final ModelRenderer tail2;
    private final ModelRenderer tail3;

    public SeiryuHeavyPartialModel() {
        super(0.0F);
        this.field_78090_t = 128;
        this.field_78089_u = 128;
        headScales = new ModelRenderer(this);
        headScales.func_78784_a(0, 0).func_228301_a_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, 0.6F);
        bodyScales = new ModelRenderer(this);
        bodyScales.func_78784_a(0, 16).func_228301_a_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, 0.6F);
        rightArmScales = new ModelRenderer(this);
        rightArmScales.func_78784_a(40, 16).func_228301_a_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.6F);
        leftArmScales = new ModelRenderer(this);
        leftArmScales.func_78784_a(40, 32).func_228301_a_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.6F);
        tail = new ModelRenderer(this);
        tail.func_78793_a(0.0F, 11.0F, 2.0F);
        tail.func_78784_a(64, 0).func_228301_a_(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 8.0F, 0.0F);
        bodyScales.func_78792_a(tail);
        tail2 = new ModelRenderer(this);
        tail2.func_78793_a(0.0F, 0.0F, 8.0F);
        tail2.func_78784_a(64, 12).func_228301_a_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 8.0F, 0.0F);
        tail.func_78792_a(tail2);
        tail3 = new ModelRenderer(this);
        tail3.func_78793_a(0.0F, 0.0F, 8.0F);
        tail3.func_78784_a(64, 24).func_228301_a_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 8.0F, 0.0F);
        tail2.func_78792_a(tail3);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        tail.field_78795_f = -0.3F + (float) Math.sin(ageInTicks * 0.1F) * 0.1F;
        tail.field_78796_g = (float) Math.sin(ageInTicks * 0.15F) * 0.25F;
        tail2.field_78796_g = (float) Math.sin(ageInTicks * 0.15F - 0.6F) * 0.3F;
        tail3.field_78796_g = (float) Math.sin(ageInTicks * 0.15F - 1.2F) * 0.35F;
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        headScales.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        bodyScales.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        rightArmScales.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        leftArmScales.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
