/*
 * Draws a horns model on an entity of the parent renderer while it is visible and not in the
 * Seiryu state, the opposite gate to GatedSeiryuHeavyLayer, with the same debug override taking
 * precedence. On a biped parent the horns follow the head part's position and rotation; otherwise
 * they sit at the model origin.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.models.morphs.KaidoHorns;
import net.fensania.zazaaddon.renderers.hooks.SeiryuLegNullifyHook;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

public class KaidoHornsLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {

    private static final ResourceLocation HORNS_TEX = new ResourceLocation("zazaaddon", "textures/models/horns.png");
    private final KaidoHorns model = new KaidoHorns();

    public KaidoHornsLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @SuppressWarnings({"unchecked","rawtypes"})
    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int packedLight,
                               T entityLiving, float limbSwing, float limbSwingAmount,
                               float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        if (entityLiving.func_82150_aj()) return;

        // hide when morphed
        boolean morphed = SeiryuLegNullifyHook.DEBUG_OVERRIDE
                ? SeiryuLegNullifyHook.DEBUG_MORPH_STATE
                : (entityLiving instanceof KaidoBossEntity && ((KaidoBossEntity)entityLiving).isSeiryuActive());
        // For entities that are not Kaido bosses morphed is false unless the debug override says
        // otherwise, so the horns are drawn on them too.
        if (morphed) return;

        EntityModel<T> parent = this.func_215332_c();

        // follow head if biped
        if (parent instanceof BipedModel) {
            // Applying the head part's transform makes the horns turn and tilt with the head; the
            // push and pop keep it from leaking into later layers.
            ms.func_227860_a_();
            BipedModel<T> biped = (BipedModel<T>) parent;
            biped.field_78116_c.func_228307_a_(ms);
            
            RenderType rt = RenderType.func_228640_c_(HORNS_TEX);
            this.model.func_225598_a_(ms, buf.getBuffer(rt), packedLight,
                    OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);
            ms.func_227865_b_();
        } else {
            // fallback: still relative to model origin
            ms.func_227860_a_();
            // Without a biped head the horns are drawn in the same way but with no head transform.
            RenderType rt = RenderType.func_228640_c_(HORNS_TEX);
            this.model.func_225598_a_(ms, buf.getBuffer(rt), packedLight,
                    OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);
            ms.func_227865_b_();
        }
    }

    /**
     * Returns the instance this layer renders, not a copy.
     */
    public KaidoHorns getModel() { return model; }
}
