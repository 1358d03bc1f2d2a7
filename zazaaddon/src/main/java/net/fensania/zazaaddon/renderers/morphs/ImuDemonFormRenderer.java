/*
 * Renders a player in a demon form morph by stacking layers on the base zoan morph renderer: aura,
 * armor, cape, elytra, the tail, the demon form body, race feature layers and giant features. The
 * hasSmallHands flag goes only to the base renderer, and the two-argument constructor and Factory
 * default it to false. The render override only forwards to the base renderer, so per-frame
 * drawing comes from the base class and the added layers, in the order they were added.
 */
package net.fensania.zazaaddon.renderers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.MrMagicalCart.cartaddon.renderers.layers.CyborgFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.FishmanFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.OniFeaturesLayer;
import net.MrMagicalCart.cartaddon.renderers.layers.SantoryuFeatureLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.GiantFeaturesLayer;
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
public class ImuDemonFormRenderer<T extends AbstractClientPlayerEntity, M extends MorphModel> extends ZoanMorphRenderer<T, M> {

   public ImuDemonFormRenderer(EntityRendererManager renderManager, MorphInfo info, boolean hasSmallHands) {
      // hasSmallHands goes to the base three-argument constructor, which decides its effect.
      super(renderManager, info, hasSmallHands);
      // Nothing is removed from the layers the base constructor installed; these are appended
      // after them.
      this.func_177094_a((LayerRenderer) new AuraLayer(this));
      this.func_177094_a(new BipedArmorLayer(this, new BipedModel(0.5F), new BipedModel(1.0F)));
      this.func_177094_a((LayerRenderer) new CapeLayer(this));
      this.func_177094_a((LayerRenderer) new ElytraLayer(this));
      // The tail layer is added before ImuDemonFormLayer, so it is drawn first.
      this.func_177094_a(new TailLayer<>(this));
      this.func_177094_a(new ImuDemonFormLayer<>(this));
      this.func_177094_a((LayerRenderer) new OniFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new MinkFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new FishmanFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new CyborgFeaturesLayer(this));
      this.func_177094_a((LayerRenderer) new SantoryuFeatureLayer(this));
      // Added last; this is the only layer here that TailRenderer does not also add.
      this.func_177094_a(new GiantFeaturesLayer<>(this));
   }

   /**
    * Same layers as the main constructor, with hasSmallHands set to false.
    */
   public ImuDemonFormRenderer(EntityRendererManager renderManager, MorphInfo info) {
      this(renderManager, info, false);
   }

   @Override
   public void func_225623_a_(AbstractClientPlayerEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
      // Adds nothing to the base render; all drawing happens there and in the layers above.
      super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
   }

   public static class Factory<T extends PlayerEntity> implements IRenderFactory<T> {
      /**
       * Final fields, so every renderer this factory makes gets the same info and flag.
       */
      private final MorphInfo info;
      private final boolean hasSmallHands;

      public Factory(MorphInfo info, boolean hasSmallHands) {
         this.info = info;
         this.hasSmallHands = hasSmallHands;
      }

      /**
       * Matches the two-argument renderer constructor by defaulting hasSmallHands to false.
       */
      public Factory(MorphInfo info) {
         this(info, false);
      }

      @Override
      public EntityRenderer<? super T> createRenderFor(EntityRendererManager manager) {
         // A new renderer per call, built with the stored info and flag.
         return new ImuDemonFormRenderer<>(manager, this.info, this.hasSmallHands);
      }
   }
}
