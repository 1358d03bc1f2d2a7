/*
 * Client-side renderer for the Whitebeard boss entity. It builds on the humanoid renderer with a
 * WhitebeardModel and a single fixed texture, and shifts the model upward around every render
 * call. The nested Factory gives the render registry a way to create a renderer from an
 * EntityRendererManager.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
import net.fensania.zazaaddon.models.entities.WhitebeardModel;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;

@OnlyIn(Dist.CLIENT)
public class WhiteBeardRenderer extends HumanoidRenderer<WhitebeardBossEntity, BipedModel<WhitebeardBossEntity>> {
    private static final ResourceLocation WHITEBEARD_TEX = new ResourceLocation("zazaaddon",
            "textures/models/whitebeard.png");

    public WhiteBeardRenderer(EntityRendererManager manager) {
        super(manager, new WhitebeardModel(), new float[]{1.9F, 1.8F, 1.9F}, "whitebeard");
    }

    /**
     * Raises the model by a constant offset.
     */
    @Override
    public void func_225623_a_(WhitebeardBossEntity entity,
            float entityYaw, float partialTicks, MatrixStack ms, IRenderTypeBuffer buf, int packedLight) {
        final double VISUAL_Y_LIFT = 0.18; // ~3 pixels
        // Pushes a copy of the current pose so the lift below affects only this entity, then
        // translates it upward by the lift in blocks.
        ms.func_227860_a_();
        ms.func_227861_a_(0.0, VISUAL_Y_LIFT, 0.0);
        try {
            super.func_225623_a_(entity, entityYaw, partialTicks, ms, buf, packedLight);
        } finally {
            // Popping in finally keeps the matrix stack balanced even if the parent render throws;
            // without the pop, every later entity in the frame would inherit the lift.
            ms.func_227865_b_();
        }
    }

    @Override
    public ResourceLocation func_110775_a(WhitebeardBossEntity entity) {
        // Every Whitebeard entity gets this one texture, whatever its state.
        return WHITEBEARD_TEX;
    }

    public static class Factory implements IRenderFactory<WhitebeardBossEntity> {
        @Override
        public EntityRenderer<? super WhitebeardBossEntity> createRenderFor(EntityRendererManager manager) {
            return new WhiteBeardRenderer(manager);
        }
    }
}
