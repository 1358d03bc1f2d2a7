/*
 * Renders the Ranor story boss on the client as a wide-armed player model with a fixed texture. On
 * top of the HumanoidRenderer2 base it adds an armor layer and a held-item layer, and its render
 * override just delegates. The Factory creates the renderer for registration.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.bosses.RanorStoryBossEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

@OnlyIn(Dist.CLIENT)
public class RanorStoryBossRenderer extends HumanoidRenderer2<RanorStoryBossEntity, PlayerModel<RanorStoryBossEntity>> {
    private static final ResourceLocation RANOR_TEX = new ResourceLocation("zazaaddon", "textures/models/ranor.png");

    public RanorStoryBossRenderer(EntityRendererManager manager) {
        super(manager, new PlayerModel<>(0.0F, false), "ranor");
        // The 0.5 and 1.0 inflations make the inner and outer armor models sit slightly larger
        // than the body, so armor pieces draw over the skin rather than inside it.
        func_177094_a(new BipedArmorLayer<>(this,
                new PlayerModel<>(0.5F, false),
                new PlayerModel<>(1.0F, false)));
        // Added after the armor layer, so held items draw after armor.
        func_177094_a(new HeldItemLayer<>(this));
    }

    @Override
    public void func_225623_a_(RanorStoryBossEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // No extra transforms are applied; every argument passes straight through.
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(RanorStoryBossEntity entity) {
        // One texture for every Ranor instance.
        return RANOR_TEX;
    }

    public static class Factory implements IRenderFactory<RanorStoryBossEntity> {
        @Override
        public EntityRenderer<? super RanorStoryBossEntity> createRenderFor(EntityRendererManager manager) {
            return new RanorStoryBossRenderer(manager);
        }
    }
}
