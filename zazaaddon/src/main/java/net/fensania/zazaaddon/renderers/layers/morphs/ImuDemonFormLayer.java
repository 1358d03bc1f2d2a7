/*
 * Draws the ImuDemonForm wing model on any entity for which func_82150_aj is false, and sets the
 * wing angles itself after the model's own animation. When func_213453_ef is true, the model is
 * shifted up and both wings are tilted by 0.4. The wing spread then depends first on
 * func_70051_ag, then on movement, then on an idle sway, and the left wing always mirrors the
 * right.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.models.morphs.ImuDemonForm;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

public class ImuDemonFormLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {
    /**
     * A per-layer instance, shared by every entity this layer draws and returned by
     * getPartialModel.
     */
    private ImuDemonForm MODEL = new ImuDemonForm();
    private static final ResourceLocation TEXTURE = new ResourceLocation("zazaaddon", "textures/models/zoanmorph/imu_demon_form.png");

    public ImuDemonFormLayer(IEntityRenderer renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.func_82150_aj()) {

            RenderType renderType = ModRenderTypes.getZoanRenderType(TEXTURE);

            float swing = limbSwing;
            float swingAmount = limbSwingAmount;

            // Runs first, so the wing angles assigned below override anything it sets on them.
            MODEL.func_225597_a_(entity, swing, swingAmount, ageInTicks, netHeadYaw, headPitch);
            matrixStack.func_227860_a_();

            if (entity.func_213453_ef()) {
                // Both branches shift -0.1 on z; only this one adds +0.1 on y and sets
                // field_78795_f to 0.4.
                matrixStack.func_227861_a_(0.0D, 0.100000001490116119D, -0.100000001490116119D);
                MODEL.rightWing.field_78795_f = 0.4F;
                MODEL.leftWing.field_78795_f = 0.4F;
            } else {
                matrixStack.func_227861_a_(0.0D, 0.0D, -0.100000001490116119D);
                MODEL.rightWing.field_78795_f = 0.0F;
                MODEL.leftWing.field_78795_f = 0.0F;
            }

            // Checks run in order: func_70051_ag, then motion, then idle. The first match sets the
            // right wing's field_78796_g, and the left wing gets the negative.
            if (entity.func_70051_ag()) {
                MODEL.rightWing.field_78796_g = 1.25F;
                MODEL.leftWing.field_78796_g = -MODEL.rightWing.field_78796_g;
            } else if (entity.func_213322_ci().func_189985_c() > 1.0E-2D) {
                float elytraRotation = 0.65F;
                // Sways around 0.65 with amplitude 1.5415927 × 0.145 ≈ 0.2235, so the angle stays
                // between about 0.43 and 0.87. The cosine advances 4.48451 degrees per unit of
                // ageInTicks, one cycle in about 80 ticks.
                elytraRotation += (float) Math.cos(ageInTicks * 4.48451F * ((float)Math.PI / 180F)) * 1.5415927F * 0.145F;
                MODEL.rightWing.field_78796_g = elytraRotation;
                MODEL.leftWing.field_78796_g = -MODEL.rightWing.field_78796_g;
            } else {
                float elytraRotation = 0.5F;
                // Slower, smaller sway: 0.5 ± about 0.143 (0.357 to 0.643), one cycle in about 103
                // ticks.
                elytraRotation += (float) Math.cos(ageInTicks * 3.48451F * ((float)Math.PI / 180F)) * 1.1415927F * 0.125F;
                MODEL.rightWing.field_78796_g = elytraRotation;
                MODEL.leftWing.field_78796_g = -MODEL.rightWing.field_78796_g;
            }

            MODEL.func_225598_a_(
                    matrixStack,
                    buffer.getBuffer(renderType),
                    packedLight,
                    OverlayTexture.field_229196_a_,
                    1.0F, 1.0F, 1.0F, 1.0F);

            matrixStack.func_227865_b_();
        }
    }

    /**
     * Returns the live model; its wing angles are overwritten on the next render.
     */
    public ImuDemonForm getPartialModel() { return this.MODEL; }
}
