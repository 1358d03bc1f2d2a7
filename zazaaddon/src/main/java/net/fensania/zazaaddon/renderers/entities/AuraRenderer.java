package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.AuraEntity;
import net.fensania.zazaaddon.models.entities.ModelAura;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws an AuraEntity as a ModelAura flame at full brightness, tinted with the entity's colour and
 * scaled by its size. With rot set it turns to the yaw and pitch the entity copied from its owner.
 * The inner flag adds a smaller second pass; a second texture name adds one more pass with it.
 */
@OnlyIn(Dist.CLIENT)
public class AuraRenderer extends EntityRenderer<AuraEntity> {
    private static final int FULL_BRIGHT = 0xF000F0;
    private final ModelAura model = new ModelAura();

    public AuraRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public void func_225623_a_(AuraEntity entity, float entityYaw, float partialTicks, MatrixStack ms,
            IRenderTypeBuffer buffer, int packedLight) {
        ms.func_227860_a_();
        if (entity.getRot()) {
            ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-entity.getYaw()));
            ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(entity.getPitch()));
        }
        float size = entity.getSize();
        // The model is built upside down in model space (y grows downward), as biped models are.
        ms.func_227862_a_(-size, -size, size);
        ms.func_227861_a_(0.0D, -1.5D, 0.0D);
        model.func_212843_a_(entity, 0.0F, 0.0F, partialTicks);

        renderPass(ms, buffer, texture(entity.getTex()), entity, 1.0F);
        if (entity.getInner()) {
            renderPass(ms, buffer, texture(entity.getTex()), entity, 0.8F);
        }
        if (entity.getTex2() != null && !entity.getTex2().isEmpty()) {
            renderPass(ms, buffer, texture(entity.getTex2()), entity, 1.1F);
        }
        ms.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, ms, buffer, packedLight);
    }

    private void renderPass(MatrixStack ms, IRenderTypeBuffer buffer, ResourceLocation tex, AuraEntity entity, float scale) {
        ms.func_227860_a_();
        ms.func_227862_a_(scale, scale, scale);
        model.func_225598_a_(ms, buffer.getBuffer(RenderType.func_228644_e_(tex)), FULL_BRIGHT,
                OverlayTexture.field_229196_a_, entity.getR(), entity.getG(), entity.getB(), entity.getA());
        ms.func_227865_b_();
    }

    /**
     * A texture name such as "aura" or "aurag" names textures/particle/<name>.png.
     */
    private static ResourceLocation texture(String name) {
        return new ResourceLocation("zazaaddon", "textures/particle/" + name + ".png");
    }

    @Override
    public ResourceLocation func_110775_a(AuraEntity entity) {
        return texture(entity.getTex());
    }
}
