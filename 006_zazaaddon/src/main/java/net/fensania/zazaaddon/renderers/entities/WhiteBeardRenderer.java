/*
 * Draws the Whitebeard boss through the humanoid renderer base, using a Whitebeard model and one
 * fixed texture. Each frame it lifts the model 0.18 blocks before the base class draws it. The
 * nested factory lets Forge build one of these renderers from the entity renderer manager.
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

@OnlyIn(value = Dist.CLIENT)
public class WhiteBeardRenderer
extends HumanoidRenderer2<WhitebeardBossEntity, BipedModel<WhitebeardBossEntity>> {
    private static final ResourceLocation WHITEBEARD_TEX = new ResourceLocation("zazaaddon", "textures/models/whitebeard.png");



    /**
     * The model, the three-float array and the name string go straight to the superclass, which
     * decides how to use them.
     */
    public WhiteBeardRenderer(EntityRendererManager rendererManager) {
        super(rendererManager, new WhitebeardModel(), new float[] {
                1.9f, 1.8f, 1.9f
        }, "whitebeard");
    }
    @Override
    public void func_225623_a_(WhitebeardBossEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // raise the model slightly while rendering
        double VISUAL_Y_LIFT = 0.18;
        // The push gives this entity its own matrix copy, so the upward translate never leaks into
        // anything drawn after it.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0, VISUAL_Y_LIFT, 0);
        try {
            super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        } finally {
            // The pop sits in finally so the stack stays balanced even if the superclass render
            // throws; a missing pop would offset all later rendering in the frame.
            matrixStack.func_227865_b_();
        }
    }

    @Override
    public ResourceLocation func_110775_a(WhitebeardBossEntity entity) {
        // Every Whitebeard instance gets this same texture, whatever its state.
        return WHITEBEARD_TEX;
    }

    /**
     * Builds a fresh renderer for each manager it is given; it holds no state of its own.
     */
    public static class Factory implements IRenderFactory<WhitebeardBossEntity> {
        @Override
        public EntityRenderer<? super WhitebeardBossEntity> createRenderFor(EntityRendererManager manager) {
            return new WhiteBeardRenderer(manager);
        }
    }
}
