package net.fensania.zazaaddon.mixins;

import net.fensania.zazaaddon.renderers.layers.ZoanAwakenLayer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.ZoanMorphRenderer;

/**
 * Adds the {@link ZoanAwakenLayer} to every zoan morph renderer. The renderer
 * is one class for all zoans (its constructor takes a {@link MorphInfo}), so a
 * single {@code @Inject} on the constructor covers the whole family.
 */
@OnlyIn(Dist.CLIENT)
@Mixin(ZoanMorphRenderer.class)
public abstract class ZoanMorphRendererMixin extends PlayerRenderer {

    /**
     * This constructor exists only so the class compiles as a PlayerRenderer subclass, which gives
     * access to the inherited method called below. Mixin does not merge it into the target.
     */
    public ZoanMorphRendererMixin(EntityRendererManager renderManager, boolean slim) {
        super(renderManager, slim);
    }

    /**
     * Registers the {@link ZoanAwakenLayer} once the renderer is constructed.
     */
    @Inject(method = "<init>(Lnet/minecraft/client/renderer/entity/EntityRendererManager;Lxyz/pixelatedw/mineminenomi/api/morph/MorphInfo;Z)V", at = @At("TAIL"))
    private void zaza$addAwakenLayer(EntityRendererManager manager, MorphInfo info, boolean slim, CallbackInfo ci) {
        // At TAIL the target constructor has already finished, so each new zoan renderer gets
        // exactly one awaken layer. At runtime, this is the zoan renderer itself.
        func_177094_a(new ZoanAwakenLayer<>(this));
    }
}
