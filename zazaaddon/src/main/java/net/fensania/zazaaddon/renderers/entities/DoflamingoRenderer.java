/*
 * Renders DoflamingoBossEntity on the client with a vanilla PlayerModel instead of a custom model
 * class. createPlayerModel builds that model once per renderer, with field_78806_j switched on for
 * six of its parts. The render and texture overrides leave the drawing to HumanoidRenderer and pin
 * the texture to one constant. Factory creates the renderer from the manager it receives.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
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
public class DoflamingoRenderer extends HumanoidRenderer<DoflamingoBossEntity, PlayerModel<DoflamingoBossEntity>> {
    private static final ResourceLocation DOFFY_TEX = new ResourceLocation("zazaaddon", "textures/models/doffy.png");

    public DoflamingoRenderer(EntityRendererManager manager) {
        // createPlayerModel is static because its result is needed as an argument to super; the
        // {1.08, 1.15, 1.08} triple and the "doffy" key are passed as given.
        super(manager, createPlayerModel(), new float[]{1.08f, 1.15f, 1.08f}, "doffy");
    }

    private static PlayerModel<DoflamingoBossEntity> createPlayerModel() {
        // The 0.0f and false values go to PlayerModel's constructor, and the six flags below are
        // set on this new instance only, so other PlayerModel users are not affected.
        PlayerModel<DoflamingoBossEntity> model = new PlayerModel<>(0.0f, false);
        model.field_178720_f.field_78806_j = true;
        model.field_178730_v.field_78806_j = true;
        model.field_178734_a.field_78806_j = true;
        model.field_178732_b.field_78806_j = true;
        model.field_178733_c.field_78806_j = true;
        model.field_178731_d.field_78806_j = true;
        return model;
    }

    @Override
    public void func_225623_a_(DoflamingoBossEntity entity, float entityYaw, float partialTicks, MatrixStack ms, IRenderTypeBuffer buf, int packedLight) {
        super.func_225623_a_(entity, entityYaw, partialTicks, ms, buf, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(DoflamingoBossEntity entity) {
        return DOFFY_TEX;
    }

    public static class Factory implements IRenderFactory<DoflamingoBossEntity> {
        @Override
        public EntityRenderer<? super DoflamingoBossEntity> createRenderFor(EntityRendererManager manager) {
            return new DoflamingoRenderer(manager);
        }
    }
}
