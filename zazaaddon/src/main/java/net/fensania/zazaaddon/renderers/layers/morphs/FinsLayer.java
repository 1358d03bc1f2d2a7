/*
 * Draws fin models on both arms of a biped while the entity has FishmanAwaken equipped and lacks
 * the Effects.field_76441_p effect. Two static Fins models are prepared each frame, then each is
 * drawn in its own pair of stack calls after the parent's arm transform. They use a fixed light
 * value in place of the world's packedLight.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.fensania.zazaaddon.abilities.awaken.FishmanAwaken;
import net.fensania.zazaaddon.models.morphs.Fins;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class FinsLayer<T extends LivingEntity, M extends BipedModel<T>> extends LayerRenderer<T, M> {

   /**
    * Static, so every FinsLayer instance and every entity reuses these two models; each is
    * prepared again right before it is drawn.
    */
   private static final Fins MODEL_RIGHT = new Fins();
   private static final Fins MODEL_LEFT  = new Fins();
   private static final ResourceLocation FINS_TEX = new ResourceLocation("zazaaddon", "textures/models/zoanmorph/fins.png");
   /**
    * Small shift along z applied to both fins.
    */
   private static final double Z_BIAS = -0.0015D;

   public FinsLayer(IEntityRenderer<T, M> renderer) { super(renderer); }

   @Override
   public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int packedLight,
                      T entity, float limbSwing, float limbSwingAmount,
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

      IAbilityData data = AbilityDataCapability.get(entity);
      // Null ability data counts as not active, so entities without the capability get no fins.
      boolean active = data != null && data.hasEquippedAbility(FishmanAwaken.INSTANCE);
      boolean isInvisible = entity.func_70644_a(Effects.field_76441_p);
      if (!active || isInvisible) return;

      // Passed in place of packedLight, so the fins are lit the same whatever their surroundings.
      final int fullBright = 0xF000F0;
      final int overlay = LivingRenderer.func_229117_c_(entity, 0F);

      BipedModel<T> parent = func_215332_c();

      MODEL_RIGHT.func_212843_a_(entity, limbSwing, limbSwingAmount, partialTicks);
      MODEL_LEFT .func_212843_a_(entity, limbSwing, limbSwingAmount, partialTicks);

      ms.func_227860_a_();
      // The right fin follows field_178723_h. The +0.32 x offset and the -1 x scale mirror it
      // outward, and the mirroring stays inside this pair of stack calls so it can't reach the
      // left fin.
      parent.field_178723_h.func_228307_a_(ms);
      ms.func_227861_a_(0.32D, -0.07D, Z_BIAS);
      ms.func_227862_a_(-1F, 1F, 1F);
      renderFinModel(ms, buf, fullBright, overlay, MODEL_RIGHT);
      ms.func_227865_b_();

      ms.func_227860_a_();
      // The left fin follows field_178724_i, with the opposite x offset and no mirroring.
      parent.field_178724_i.func_228307_a_(ms);
      ms.func_227861_a_(-0.32D, -0.07D, Z_BIAS);
      renderFinModel(ms, buf, fullBright, overlay, MODEL_LEFT);
      ms.func_227865_b_();
   }

   /**
    * Fetches the buffer once per fin; both fins use the same texture and render type.
    */
   private void renderFinModel(MatrixStack ms, IRenderTypeBuffer buf, int light, int overlay, Fins model) {
      IVertexBuilder vb = buf.getBuffer(RenderType.func_228644_e_(FINS_TEX));
      model.func_225598_a_(ms, vb, light, overlay, 1F, 1F, 1F, 1F);
   }
}
