/*
 * Renders the Shanks boss on the client with a wide-arm player model whose left arm and left
 * sleeve are hidden while drawing. At construction, the six overlay parts are made visible. Each
 * render call snapshots all twelve part visibilities, hides the left arm and sleeve, delegates to
 * the HumanoidRenderer2 base, and restores the snapshot in a finally block. The model instance
 * belongs to this renderer and is shared by every Shanks entity it draws, which is why its flags
 * are restored after each call.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

/**
 * Renderer for Shanks. Standard PlayerModel (alex=false).
 *
 * The left arm and left sleeve are hidden while rendering; all other part
 * visibilities are kept and restored afterwards.
 */
@OnlyIn(Dist.CLIENT)
public class ShanksRenderer extends HumanoidRenderer2<ShanksBossEntity, PlayerModel<ShanksBossEntity>> {
    private static final ResourceLocation SHANKS_TEX =
            new ResourceLocation("zazaaddon", "textures/models/shanks2.png");

    public ShanksRenderer(EntityRendererManager manager) {
        super(manager, createPlayerModel(), "shanks");
    }

    /**
     * Marks the six parts the render method calls hat, jacket, left and right sleeve, and left and
     * right pants as visible, so the second skin layer shows from the first frame.
     */
    private static PlayerModel<ShanksBossEntity> createPlayerModel() {
        PlayerModel<ShanksBossEntity> model = new PlayerModel<>(0.0F, false);
        model.field_178720_f.field_78806_j = true;
        model.field_178730_v.field_78806_j = true;
        model.field_178734_a.field_78806_j = true;
        model.field_178732_b.field_78806_j = true;
        model.field_178733_c.field_78806_j = true;
        model.field_178731_d.field_78806_j = true;
        return model;
    }

    @Override
    public void func_225623_a_(ShanksBossEntity entity, float entityYaw, float partialTicks,
                       MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // Captures the twelve visibility flags before any change; these values are both written
        // back for the draw and restored afterwards.
        PlayerModel<ShanksBossEntity> m = this.field_77045_g;
        boolean headV        = m.field_78116_c.field_78806_j;
        boolean hatV         = m.field_178720_f.field_78806_j;
        boolean bodyV        = m.field_78115_e.field_78806_j;
        boolean jacketV      = m.field_178730_v.field_78806_j;
        boolean rArmV        = m.field_178723_h.field_78806_j;
        boolean rSleeveV     = m.field_178732_b.field_78806_j;
        boolean lArmV        = m.field_178724_i.field_78806_j;
        boolean lSleeveV     = m.field_178734_a.field_78806_j;
        boolean rLegV        = m.field_178721_j.field_78806_j;
        boolean rPantsV      = m.field_178731_d.field_78806_j;
        boolean lLegV        = m.field_178722_k.field_78806_j;
        boolean lPantsV      = m.field_178733_c.field_78806_j;

        // Hides the model's parts, and the lines below then write each flag back explicitly. The
        // net change for this draw is therefore only that the left arm and left sleeve are hidden;
        // for example, a hidden hat stays hidden and a visible jacket stays visible.
        m.func_178719_a(false);
        // Re-apply the captured visibilities, keeping the left arm and sleeve hidden.
        m.field_78116_c.field_78806_j = headV;
        m.field_178720_f.field_78806_j = hatV;
        m.field_78115_e.field_78806_j = bodyV;
        m.field_178730_v.field_78806_j = jacketV;
        m.field_178723_h.field_78806_j = rArmV;
        m.field_178732_b.field_78806_j = rSleeveV;
        // Forced off regardless of the captured values, so the left arm is missing even if
        // something earlier had set it visible.
        m.field_178724_i.field_78806_j = false;
        m.field_178734_a.field_78806_j = false;
        m.field_178721_j.field_78806_j = rLegV;
        m.field_178731_d.field_78806_j = rPantsV;
        m.field_178722_k.field_78806_j = lLegV;
        m.field_178733_c.field_78806_j = lPantsV;
        // The finally block puts the flags back even if the parent render throws, so the shared
        // model is not left in the left-arm-hidden state.
        try {
            super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        } finally {
            m.field_78116_c.field_78806_j = headV;
            m.field_178720_f.field_78806_j = hatV;
            m.field_78115_e.field_78806_j = bodyV;
            m.field_178730_v.field_78806_j = jacketV;
            m.field_178723_h.field_78806_j = rArmV;
            m.field_178732_b.field_78806_j = rSleeveV;
            // Restores the pre-call values rather than true. For example, a left arm that was
            // visible before the call is visible again afterwards, though hidden during drawing.
            m.field_178724_i.field_78806_j = lArmV;
            m.field_178734_a.field_78806_j = lSleeveV;
            m.field_178721_j.field_78806_j = rLegV;
            m.field_178731_d.field_78806_j = rPantsV;
            m.field_178722_k.field_78806_j = lLegV;
            m.field_178733_c.field_78806_j = lPantsV;
        }
    }

    @Override
    public ResourceLocation func_110775_a(ShanksBossEntity entity) {
        // A fixed texture for every Shanks instance.
        return SHANKS_TEX;
    }

    public static class Factory implements IRenderFactory<ShanksBossEntity> {
        @Override
        public EntityRenderer<? super ShanksBossEntity> createRenderFor(EntityRendererManager manager) {
            return new ShanksRenderer(manager);
        }
    }
}
