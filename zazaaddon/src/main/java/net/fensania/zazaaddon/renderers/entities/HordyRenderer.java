/*
 * Renders the story boss on the client with HordyJonesModel and changes its look when the entity
 * reports phase two. In phase two the model is drawn 25 percent larger and the texture changes
 * from the hordy image to the hordyroid image. Both checks read isPhaseTwo each frame, so the
 * change follows the entity's state without a stored flag.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.bosses.HordyStoryBossEntity;
import net.fensania.zazaaddon.models.entities.HordyJonesModel;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

@OnlyIn(Dist.CLIENT)
public class HordyRenderer extends HumanoidRenderer2<HordyStoryBossEntity, BipedModel<HordyStoryBossEntity>> {

    private static final ResourceLocation HORDY = new ResourceLocation("zazaaddon", "textures/models/hordy.png");
    private static final ResourceLocation HORDYROID = new ResourceLocation("zazaaddon", "textures/models/hordyroid.png");

    public HordyRenderer(EntityRendererManager manager) {
        super(manager, new HordyJonesModel(), "hordy");
    }

    @Override
    public void func_225623_a_(HordyStoryBossEntity entity, float entityYaw, float partialTicks, 
                              MatrixStack matrixStack, 
                              IRenderTypeBuffer buffer, int packedLight) {
        // Scale up in phase two
        if (entity.isPhaseTwo()) {
            // The scale is applied to the matrix stack before the parent draws, so everything the
            // parent renders through this stack is enlarged. Scaling after the super call would
            // not affect the current frame.
            matrixStack.func_227862_a_(1.25F, 1.25F, 1.25F);
        }

        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    protected void func_225621_a_(HordyStoryBossEntity entityLiving, MatrixStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // Delegates unchanged to the parent.
        super.func_225621_a_(entityLiving, matrixStack, ageInTicks, rotationYaw, partialTicks);
    }

    @Override
    public ResourceLocation func_110775_a(HordyStoryBossEntity entity) {
        // The texture is chosen each frame, so it switches on the first frame the entity reports
        // phase two.
        return entity.isPhaseTwo() ? HORDYROID : HORDY;
    }

    public static class Factory implements IRenderFactory<HordyStoryBossEntity> {
        @Override
        public EntityRenderer<? super HordyStoryBossEntity> createRenderFor(EntityRendererManager manager) {
            return new HordyRenderer(manager);
        }
    }
}
