/*
 * Draws the KaidoHorns model on entities for which func_82150_aj is false, except while the morph
 * test says Seiryu form, so it shows exactly when GatedSeiryuHeavyLayer's morph test fails. With a
 * biped parent the horns follow the parent's field_78116_c transform; otherwise they are drawn at
 * the stack's incoming transform.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.bosses.KaidoBossEntity;
import net.fensania.zazaaddon.models.morphs.KaidoHorns;
import net.fensania.zazaaddon.renderers.hooks.SeiryuLegNullifyHook;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

public class KaidoHornsLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {

   private static final ResourceLocation HORNS_TEX =
           new ResourceLocation("zazaaddon", "textures/models/horns.png");

   private final KaidoHorns model = new KaidoHorns();

   public KaidoHornsLayer(IEntityRenderer<T, M> parent) {
      super(parent);
   }

   @Override
   public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int packedLight,
                      T entity, float limbSwing, float limbSwingAmount,
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

      if (entity.func_82150_aj()) return;

      // Skip while in Seiryu form
      boolean morphed = SeiryuLegNullifyHook.DEBUG_OVERRIDE
              ? SeiryuLegNullifyHook.DEBUG_MORPH_STATE
              : (entity instanceof KaidoBossEntity) && ((KaidoBossEntity) entity).isSeiryuActive();
      if (morphed) return;

      M parent = this.func_215332_c();
      if (parent instanceof BipedModel) {
         ms.func_227860_a_();

         // Match the head's transforms from the parent model
         BipedModel<T> biped = (BipedModel<T>) parent;
         // Applies the parent's field_78116_c transform to the stack, so the horns move with that
         // part.
         biped.field_78116_c.func_228307_a_(ms);

         // Render
         RenderType rt = RenderType.func_228640_c_(HORNS_TEX);
         model.func_225598_a_(ms, buf.getBuffer(rt), packedLight, OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);

         ms.func_227865_b_();


         // Returning here keeps the fallback below from drawing a second copy.
         return;
      }

      // Fallback for non-biped rigs: still respect Seiryu gating
      ms.func_227860_a_();

      RenderType rt = RenderType.func_228640_c_(HORNS_TEX);
      model.func_225598_a_(ms, buf.getBuffer(rt), packedLight, OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);

      ms.func_227865_b_();
   }

   /**
    * Returns the same instance used for drawing.
    */
   public KaidoHorns getModel() {
      return model;
   }
}
