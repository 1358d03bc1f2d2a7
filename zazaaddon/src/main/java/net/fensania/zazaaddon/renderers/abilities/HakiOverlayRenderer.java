package net.fensania.zazaaddon.renderers.abilities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.fensania.zazaaddon.util.HakiColorUtil;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;

/**
 * Haki energy overlay: while an entity's persistent data has "ZazaHakiEnergyOverlay" set (the
 * Buccaneer Fortitude and Rage abilities set it while active), the parent model is drawn once more
 * with a scrolling energy swirl tinted in the entity's haki colour. Invisible entities get none.
 */
public class HakiOverlayRenderer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {
    private static final ResourceLocation ENERGY_SWIRL_TEX =
            new ResourceLocation("minecraft", "textures/entity/creeper/creeper_armor.png");

    public HakiOverlayRenderer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.getPersistentData().func_74767_n("ZazaHakiEnergyOverlay")) return;
        if (entity.func_70644_a(Effects.field_76441_p)) return;

        int rgb = HakiColorUtil.getHakiRGB(entity);
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;

        // The swirl scrolls diagonally with time, as on a charged creeper.
        float t = entity.field_70173_aa + partialTicks;
        RenderType swirl = RenderType.func_228636_a_(ENERGY_SWIRL_TEX, t * 0.01F, t * 0.01F);
        IVertexBuilder vb = buf.getBuffer(swirl);

        M model = this.func_215332_c();
        model.func_225598_a_(ms, vb, 0xF000F0, LivingRenderer.func_229117_c_(entity, 0.0F), r, g, b, 0.5F);
    }
}
