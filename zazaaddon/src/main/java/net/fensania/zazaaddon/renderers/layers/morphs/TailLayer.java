/*
 * Draws a fixed-pose tail model on any visible living entity the layer is attached to, using one
 * constant texture. Each render call pushes the matrix stack, offsets and tilts the tail relative
 * to the parent body, draws it and pops, so no transform leaks into later layers.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.models.morphs.TailModel;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

public class TailLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {
   /**
    * One model per layer instance; no animation is applied to it, so only the offsets and
    * rotations in render change how the tail sits.
    */
   private TailModel model = new TailModel();

   public static final ResourceLocation TEXTURE = new ResourceLocation("zazaaddon", "textures/models/zoanmorph/tail.png");


   /**
    * Takes a raw renderer type, so it can be added to renderers with any model type.
    */
   public TailLayer(IEntityRenderer renderer) {
      super(renderer);
   }

   @Override
   public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      // Invisible entities get no tail.
      if (!entity.func_82150_aj()) {
         matrixStack.func_227860_a_();

         // A crouching entity is shifted 0.3 on y instead of 0.2; the z offset is -0.3 in both
         // cases, and the long literals are those float values widened to double.
         if (entity.func_213453_ef()) {
            matrixStack.func_227861_a_(0, -0.30000001192092896, -0.30000001192092896);
         } else {
            matrixStack.func_227861_a_(0, -0.20000000298023224, -0.30000001192092896);
         }
         // Rotations apply in order, -60 degrees about X and then 45 about Z in the already tilted
         // frame; swapping them would aim the tail differently.
         matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-60.0f));
         matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(45.0f));
         RenderType renderType = ModRenderTypes.getZoanWithCullingRenderType(TEXTURE);
         model.func_225598_a_(matrixStack, buffer.getBuffer(renderType), packedLight, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
         matrixStack.func_227865_b_();
      }
   }

   /**
    * Returns the live model instance this layer draws.
    */
   public TailModel getPartialModel() {
      return model;
   }
}
