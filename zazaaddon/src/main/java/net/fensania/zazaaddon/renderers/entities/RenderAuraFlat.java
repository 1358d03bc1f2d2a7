package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.AuraFlatEntity;
import net.fensania.zazaaddon.models.entities.ModelAuraFlat;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws an AuraFlatEntity as one flat strip at full brightness, tinted with the entity's colour.
 * A strip built on the client has no texture of its own and uses auraflat1.
 */
@OnlyIn(Dist.CLIENT)
public class RenderAuraFlat extends EntityRenderer<AuraFlatEntity> {
    private static final ResourceLocation DEFAULT_TEX = new ResourceLocation("zazaaddon", "textures/entity/aura/auraflat1.png");
    private static final int FULL_BRIGHT = 0xF000F0;
    private final ModelAuraFlat model = new ModelAuraFlat();

    public RenderAuraFlat(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public void func_225623_a_(AuraFlatEntity entity, float entityYaw, float partialTicks, MatrixStack ms,
            IRenderTypeBuffer buffer, int packedLight) {
        ms.func_227860_a_();
        ms.func_227862_a_(-1.0F, -1.0F, 1.0F);
        ms.func_227861_a_(0.0D, -1.5D, 0.0D);
        model.func_225598_a_(ms, buffer.getBuffer(RenderType.func_228644_e_(func_110775_a(entity))), FULL_BRIGHT,
                OverlayTexture.field_229196_a_, entity.getR(), entity.getG(), entity.getB(), entity.getA());
        ms.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, ms, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(AuraFlatEntity entity) {
        return entity.getTexture() != null ? entity.getTexture() : DEFAULT_TEX;
    }
}
