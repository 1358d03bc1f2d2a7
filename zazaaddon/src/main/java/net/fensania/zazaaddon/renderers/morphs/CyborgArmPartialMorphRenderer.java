/*
 * Renders a player in a morph whose right arm is replaced. The constructor removes the standard
 * held-item layer and stacks aura, armor, cape, elytra and race feature layers. It ends with
 * either the arm cannon layer or the plain arm layer, chosen by a flag. Each frame, render hides
 * the model's right arm and sleeve before the base morph renderer draws the body and its layers.
 * The nested Factory keeps a MorphInfo and the flag and builds a new renderer from them whenever
 * one is requested.
 */
package net.fensania.zazaaddon.renderers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.MrMagicalCart.cartaddon.renderers.layers.CyborgFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.FishmanFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.OniFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.SantoryuFeatureLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.CyborgArmCannonLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.CyborgArmLayer;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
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
public class CyborgArmPartialMorphRenderer<T extends AbstractClientPlayerEntity, M extends MorphModel> extends ZoanMorphRenderer<T, M> {

   /**
    * isCannonMode is fixed at construction; showing the other arm needs a separate renderer, e.g.
    * from a Factory built with the other flag value.
    */
   public CyborgArmPartialMorphRenderer(EntityRendererManager renderManager, MorphInfo info, boolean isCannonMode) {
      super(renderManager, info);
      // Removes the standard held-item layer, so that layer draws no held items for this form.
      this.removeLayer(HeldItemLayer.class);
      // Layers run in the order they are added, so the arm layer added last is drawn after every
      // other layer.
      this.func_177094_a((LayerRenderer) new AuraLayer(this));
      this.func_177094_a(new BipedArmorLayer(this, new BipedModel(0.5F), new BipedModel(1.0F)));
      this.func_177094_a((LayerRenderer) new MinkFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new CapeLayer(this));
      this.func_177094_a((LayerRenderer) new ElytraLayer(this));
      this.func_177094_a((LayerRenderer) new OniFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new FishmanFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new CyborgFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new SantoryuFeatureLayer(this));
      // true adds the cannon arm layer, false the plain arm layer; exactly one of the two is
      // added.
      if(isCannonMode)
         func_177094_a(new CyborgArmCannonLayer<>(this));
      else
         func_177094_a(new CyborgArmLayer<>(this));
   }

   /**
    * The model must be a PlayerModel; it is cast through Object because the generic M cannot be
    * cast directly, and any other model type would throw ClassCastException. The hidden flags are
    * set on each call and never set back in this class.
    */
   @Override
   public void func_225623_a_(AbstractClientPlayerEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
      // Hide the player's own right arm and its sleeve; the cyborg arm layer replaces them
      ((PlayerModel) (Object) func_217764_d()).field_178723_h.field_78806_j = false;
      ((PlayerModel) (Object) func_217764_d()).field_178732_b.field_78806_j = false;
      // Hiding has to happen before this call, because the base render draws the model parts
      // during it.
      super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
   }

   public static class Factory<T extends PlayerEntity> implements IRenderFactory<T> {
      /**
       * Handed unchanged to every renderer this factory creates.
       */
      private MorphInfo info;
      private boolean isCannonMode;

      public Factory(MorphInfo info, boolean isCannonMode) {
         this.info = info;
         this.isCannonMode = isCannonMode;
      }

      @Override
      public EntityRenderer<? super T> createRenderFor(EntityRendererManager manager) {
         // Builds a new renderer on each call; all renderers from one Factory share the same
         // MorphInfo and mode.
         return new CyborgArmPartialMorphRenderer<>(manager, this.info, isCannonMode);
      }
   }
}
