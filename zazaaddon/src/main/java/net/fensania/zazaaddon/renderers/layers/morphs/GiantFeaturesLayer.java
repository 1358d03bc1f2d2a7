/*
 * Adds horns to the head of biped entities whose race is ZazaValues.GIANT, but only for one fixed
 * UUID or for roughly one entity in ten. The one-in-ten choice comes from the UUID hash, so it
 * stays the same on every frame. The parent model passes its state to the horns through
 * func_217111_a, the horns are animated with the same arguments as the body, and then they are
 * drawn under the parent's field_78116_c transform.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.models.morphs.GiantHorns;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class GiantFeaturesLayer<T extends LivingEntity, M extends BipedModel<T>> extends LayerRenderer<T, M> {
    private static final GiantHorns GIANT_HORNS = new GiantHorns();
    private static final ResourceLocation GIANT_HORNS_TEXTURE = new ResourceLocation("zazaaddon", "textures/models/giant_horns.png");
    /**
     * Compared as a string with the entity's func_189512_bd value; a matching entity skips the
     * ten-percent test.
     */
    private static final String FORCE_UUID = "00000000-0000-4000-8000-000000000000";

    public GiantFeaturesLayer(IEntityRenderer renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        IEntityStats entityProps = EntityStatsCapability.get(entity);

        boolean isGiant = entityProps.getRace().equals(ZazaValues.GIANT);
        boolean isInvisible = entity.func_70644_a(Effects.field_76441_p);

        // Conditions: Giant race, not invisible, and (UUID whitelist OR 10% luck)
        if (!isGiant || isInvisible || (!isWhitelisted(entity) && !isTenPercent(entity)))
            return;

        GiantHorns model = GIANT_HORNS;
        ResourceLocation res = GIANT_HORNS_TEXTURE;

        BipedModel playerModel = this.func_215332_c();
        // Comes before the model's own animation calls, so those start from the state the parent
        // passed over.
        playerModel.func_217111_a(model);
        model.func_212843_a_(entity, limbSwing, limbSwingAmount, partialTicks);
        model.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        matrixStack.func_227860_a_();
        // Applied after the animation calls, so the horns are posed first and then placed on the
        // head part.
        this.func_215332_c().field_78116_c.func_228307_a_(matrixStack);

        model.func_225598_a_(
                matrixStack,
                buffer.getBuffer(RenderType.func_228644_e_(res)),
                packedLight,
                LivingRenderer.func_229117_c_(entity, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F
        );

        matrixStack.func_227865_b_();
    }

    // Always show for the whitelisted UUID
    private boolean isWhitelisted(LivingEntity entity) {
        return FORCE_UUID.equals(entity.func_189512_bd());
    }

    // 10% chance, but deterministic per-entity (stable across frames)
    private boolean isTenPercent(LivingEntity entity) {
        // Masking the sign bit keeps h non-negative, so % 10 never gives a negative result: h = 40
        // passes and h = 41 fails. A UUID's hash doesn't change, so each entity keeps the same
        // answer.
        int h = entity.func_110124_au().hashCode() & 0x7fffffff;
        return (h % 10) == 0;
    }
}
