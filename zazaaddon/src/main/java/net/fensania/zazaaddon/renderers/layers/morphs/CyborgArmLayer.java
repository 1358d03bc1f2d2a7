/*
 * Renders the cyborg_arm gauntlet of FrankyArmModel on the field_178723_h part of a private model,
 * and skips entities for which func_82150_aj is true. The steps run in order: copy the parent
 * model's state into the model, pose it, add swing turns, then draw the gauntlet inside a
 * push/pop.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.models.morphs.FrankyArmModel;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

public class CyborgArmLayer<T extends LivingEntity, M extends BipedModel<T>> extends LayerRenderer<T, M> {

    private static final ResourceLocation CYBORG_ARM_TEXTURE = new ResourceLocation("zazaaddon", "textures/models/zoanmorph/cyborg_arm.png");

    private final FrankyArmModel<T> model = new FrankyArmModel<>();

    public CyborgArmLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        if (entity.func_82150_aj())
            return;
  
        this.func_215332_c().func_217148_a(model);
        model.func_212843_a_(entity, limbSwing, limbSwingAmount, partialTicks);
        model.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // A field_70733_aJ above 0 adds turns. At 1.0, sqrt gives 1, so armSwing = sin(π) ≈ 0,
        // bodyYaw = sin(2π) * 0.2 ≈ 0 and field_78808_h = sin(π) * -0.4 ≈ 0, and the changes fade
        // out at the end of a swing. The body yaw replaces the posed value, while the limb angles
        // change relative to it.
        float swing = entity.field_70733_aJ;

        if (swing > 0.0F) {
            float armSwing = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI);
            float bodyYaw = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * ((float)Math.PI * 2F)) * 0.2F;
            model.field_78115_e.field_78796_g = bodyYaw;
            model.field_178723_h.field_78796_g += bodyYaw;
            model.field_178723_h.field_78795_f -= armSwing * 1.2F;
            model.field_178723_h.field_78808_h = MathHelper.func_76126_a(swing * (float)Math.PI) * -0.4F;
            model.field_178724_i.field_78796_g += bodyYaw;
        }

        matrixStack.func_227860_a_(); // Save the current state

        // The gauntlet is drawn in this part's space, with overlay from
        // LivingRenderer.func_229117_c_ and with colour and alpha all at 1.
        model.field_178723_h.func_228307_a_(matrixStack);
        
        
        model.getGauntlet().func_228309_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(CYBORG_ARM_TEXTURE)), packedLight, LivingRenderer.func_229117_c_(entity, 0.0F), 1.0f, 1.0f, 1.0f, 1.0f);
        matrixStack.func_227865_b_(); // Restore the state, bringing it back to pre-pivot
    }

}
