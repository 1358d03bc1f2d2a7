/*
 * Renders a player in a morph using the base zoan morph renderer. It adds the same aura, armor,
 * cape, elytra, tail, demon form and race feature layers as ImuDemonFormRenderer, without the
 * giant features layer and with no small-hands option. Render forwards straight to the base
 * renderer. The nested Factory builds one renderer per request from its stored MorphInfo.
 */
package net.fensania.zazaaddon.renderers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.MrMagicalCart.cartaddon.renderers.layers.CyborgFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.FishmanFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.OniFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.SantoryuFeatureLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.ImuDemonFormLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.TailLayer;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.morph.MorphModel;
import xyz.pixelatedw.mineminenomi.renderers.layers.AuraLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.MinkFeaturesLayer;
import xyz.pixelatedw.mineminenomi.renderers.morphs.ZoanMorphRenderer;

@OnlyIn(Dist.CLIENT)
public class TailRenderer<T extends AbstractClientPlayerEntity, M extends MorphModel> extends ZoanMorphRenderer<T, M> {

   public TailRenderer(EntityRendererManager renderManager, MorphInfo info) {
      // Uses the two-argument base constructor, so there is no small-hands setting here.
      super(renderManager, info);
      this.func_177094_a((LayerRenderer) new AuraLayer(this));
      this.func_177094_a(new BipedArmorLayer(this, new BipedModel(0.5F), new BipedModel(1.0F)));
      this.func_177094_a((LayerRenderer) new CapeLayer(this));
      this.func_177094_a((LayerRenderer) new ElytraLayer(this));
      // ImuDemonFormLayer is added here as well, right after the tail, so it is drawn after the
      // tail.
      this.func_177094_a(new TailLayer<>(this));
      this.func_177094_a(new ImuDemonFormLayer<>(this));
      this.func_177094_a((LayerRenderer) new OniFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new MinkFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new FishmanFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new CyborgFeaturesLayer(this));
      // Last layer added, so it is drawn after all the others.
      this.func_177094_a((LayerRenderer) new SantoryuFeatureLayer(this));
   }

   @Override
   public void func_225623_a_(AbstractClientPlayerEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
      // Adds nothing to the base render; the layers above supply the extra drawing.
      super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
   }

   public static class Factory<T extends PlayerEntity> implements IRenderFactory<T> {
      /**
       * Final, so every renderer this factory creates shares this MorphInfo.
       */
      private final MorphInfo info;

      public Factory(MorphInfo info) {
         this.info = info;
      }

      @Override
      public EntityRenderer<? super T> createRenderFor(EntityRendererManager manager) {
         // A new renderer per call, built from the stored info.
         return new TailRenderer<>(manager, this.info);
      }
   }
}
