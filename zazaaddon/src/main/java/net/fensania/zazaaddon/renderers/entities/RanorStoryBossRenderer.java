/*
 * Renders RanorStoryBossEntity on the client through HumanoidRenderer, using a vanilla PlayerModel
 * and the ranor.png texture. createPlayerModel sets field_78806_j on twelve parts of the model,
 * the same twelve that ShanksRenderer saves and restores each frame, where the other PlayerModel
 * renderers here set six. The render override forwards its arguments unchanged.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.bosses.RanorStoryBossEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;

@OnlyIn(Dist.CLIENT)
public class RanorStoryBossRenderer extends HumanoidRenderer<RanorStoryBossEntity, PlayerModel<RanorStoryBossEntity>> {
    /**
     * Private to this class and the only texture func_110775_a returns; its path is
     * textures/models/ranor.png.
     */
    private static final ResourceLocation ORDER_TEX = new ResourceLocation("zazaaddon", "textures/models/ranor.png");

    public RanorStoryBossRenderer(EntityRendererManager manager) {
        // Uses the HumanoidRenderer constructor that takes no float triple, as OrderEntityRenderer
        // does, with the "ranor" key.
        super(manager, createPlayerModel(), "ranor");
    }

    private static PlayerModel<RanorStoryBossEntity> createPlayerModel() {
        // Each of the twelve assignments below acts on this fresh instance, so the visibility set
        // here is the starting state for every render by this renderer unless other code changes
        // it later.
        PlayerModel<RanorStoryBossEntity> model = new PlayerModel<>(0.0F, false);
        model.field_78116_c.field_78806_j = true;
        model.field_178720_f.field_78806_j = true;
        model.field_78115_e.field_78806_j = true;
        model.field_178730_v.field_78806_j = true;
        model.field_178723_h.field_78806_j = true;
        model.field_178732_b.field_78806_j = true;
        model.field_178724_i.field_78806_j = true;
        model.field_178734_a.field_78806_j = true;
        model.field_178721_j.field_78806_j = true;
        model.field_178731_d.field_78806_j = true;
        model.field_178722_k.field_78806_j = true;
        model.field_178733_c.field_78806_j = true;
        return model;
    }

    @Override
    public void func_225623_a_(RanorStoryBossEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(RanorStoryBossEntity entity) {
        return ORDER_TEX;
    }

    public static class Factory implements IRenderFactory<RanorStoryBossEntity> {
        @Override
        public EntityRenderer<? super RanorStoryBossEntity> createRenderFor(EntityRendererManager manager) {
            return new RanorStoryBossRenderer(manager);
        }
    }
}
