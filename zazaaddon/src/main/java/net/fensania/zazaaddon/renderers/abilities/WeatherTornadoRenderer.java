package net.fensania.zazaaddon.renderers.abilities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.fensania.zazaaddon.entities.WeatherTornadoEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws a weather tornado as a funnel of rings that widen upward and spin, each ring a little
 * faster than the one below. The whole funnel grows with the entity's size.
 */
@OnlyIn(Dist.CLIENT)
public class WeatherTornadoRenderer extends EntityRenderer<WeatherTornadoEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("zazaaddon", "textures/particle/weather_particle.png");
    private final FunnelModel model = new FunnelModel();

    public WeatherTornadoRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public void func_225623_a_(WeatherTornadoEntity entity, float entityYaw, float partialTicks, MatrixStack ms,
            IRenderTypeBuffer buffer, int packedLight) {
        ms.func_227860_a_();
        float size = entity.getSize();
        ms.func_227862_a_(size, size, size);
        model.func_225597_a_(entity, 0.0F, 0.0F, entity.field_70173_aa + partialTicks, 0.0F, 0.0F);
        IVertexBuilder vb = buffer.getBuffer(RenderType.func_228644_e_(TEXTURE));
        model.func_225598_a_(ms, vb, packedLight, OverlayTexture.field_229196_a_, 0.8F, 0.85F, 0.9F, 0.6F);
        ms.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, ms, buffer, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(WeatherTornadoEntity entity) {
        return TEXTURE;
    }

    /** Six hollow-looking rings stacked 8 pixels apart, from 6 to 26 pixels wide. */
    private static final class FunnelModel extends EntityModel<Entity> {
        private final ModelRenderer[] rings = new ModelRenderer[6];

        FunnelModel() {
            this.field_78090_t = 64;
            this.field_78089_u = 64;
            for (int i = 0; i < rings.length; i++) {
                float w = 6.0F + i * 4.0F;
                rings[i] = new ModelRenderer(this);
                rings[i].func_78793_a(0.0F, i * 8.0F, 0.0F);
                rings[i].func_78784_a(0, i * 8).func_228303_a_(-w / 2.0F, 0.0F, -w / 2.0F, w, 8.0F, w, 0.0F, false);
            }
        }

        @Override
        public void func_225597_a_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                float netHeadYaw, float headPitch) {
            for (int i = 0; i < rings.length; i++) {
                rings[i].field_78796_g = ageInTicks * (0.3F + i * 0.05F);
            }
        }

        @Override
        public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
                float red, float green, float blue, float alpha) {
            for (ModelRenderer ring : rings) {
                ring.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
    }
}
