package net.fensania.zazaaddon.renderers.abilities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.models.projectiles.GiantSlashModel;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the Hakoku slash with GiantSlashModel, turned to the projectile's flight direction and
 * enlarged by the scale given to the constructor (3 for Hakoku). It glows at full brightness.
 */
@OnlyIn(Dist.CLIENT)
public class GiantSlash<T extends Entity> extends EntityRenderer<T> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("zazaaddon", "textures/entity/sword_slash.png");
    private static final int FULL_BRIGHT = 0xF000F0;
    private final GiantSlashModel model = new GiantSlashModel();
    private final float scale;

    public GiantSlash(EntityRendererManager manager, float scale) {
        super(manager);
        this.scale = scale;
    }

    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack ms, IRenderTypeBuffer buffer,
            int packedLight) {
        ms.func_227860_a_();
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - entity.field_70177_z));
        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(entity.field_70125_A));
        ms.func_227862_a_(scale, -scale, scale);
        // The model's root sits at y 24 (1.5 blocks); this puts the blade's base at the entity.
        ms.func_227861_a_(0.0D, -1.5D, 0.0D);
        model.func_225597_a_(entity, 0.0F, 0.0F, entity.field_70173_aa + partialTicks, 0.0F, 0.0F);
        model.func_225598_a_(ms, buffer.getBuffer(RenderType.func_228644_e_(TEXTURE)), FULL_BRIGHT,
                OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
        ms.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, ms, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(T entity) {
        return TEXTURE;
    }
}
