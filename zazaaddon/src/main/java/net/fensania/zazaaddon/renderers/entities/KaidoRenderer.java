/*
 * Renders KaidoBossEntity on the client through HumanoidRenderer with a KaidoModel. The
 * constructor appends Kaido morph layers and shared status and ability layers, then makes sure a
 * HeldItemLayer exists and sits last in field_177097_h. Each frame, render shifts the model up by
 * VISUAL_Y_LIFT while isSeiryuActive is true, inside a matrix-stack bracket that is closed even if
 * rendering throws.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.models.entities.KaidoModel;
import net.fensania.zazaaddon.renderers.layers.morphs.GatedSeiryuHeavyLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.KaidoHornsLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.SeiryuHeavyPointLayer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;
import xyz.pixelatedw.mineminenomi.renderers.layers.AuraLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.BindLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.BodyCoatingLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.HandcuffsLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.PotionLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.abilities.HanaHandsLayer;

@OnlyIn(Dist.CLIENT)
public class KaidoRenderer extends HumanoidRenderer<KaidoBossEntity, BipedModel<KaidoBossEntity>> {
    private static final ResourceLocation KAIDO_TEX = new ResourceLocation("zazaaddon", "textures/models/kaido.png");
    /**
     * Vertical offset used only in the Seiryu state: 0.18 is added to the y translation, and x and
     * z stay at 0.
     */
    private static final double VISUAL_Y_LIFT = 0.18D;

    public KaidoRenderer(EntityRendererManager manager) {
        // The {2.2, 1.8, 2.2} triple and the "kaido" key go to HumanoidRenderer before any of the
        // layers below are added.
        super(manager, new KaidoModel(), new float[]{2.2f, 1.8f, 2.2f}, "kaido");
        // Each func_177094_a call appends to field_177097_h, which the fallback below relies on
        // when it takes size() - 1 as the index of the layer it just added.
        func_177094_a(new KaidoHornsLayer<>(this));
        func_177094_a(new GatedSeiryuHeavyLayer<>(this));
        func_177094_a(new SeiryuHeavyPointLayer<>(this));
        func_177094_a((LayerRenderer) new BodyCoatingLayer(this));
        func_177094_a(new BipedArmorLayer(this, new BipedModel(0.5F), new BipedModel(1.0F)));
        func_177094_a((LayerRenderer) new PotionLayer(this));
        func_177094_a((LayerRenderer) new AuraLayer(this));
        func_177094_a((LayerRenderer) new HandcuffsLayer(this));
        func_177094_a((LayerRenderer) new BindLayer(this));
        func_177094_a((LayerRenderer) new HanaHandsLayer(this));
        // Guarantee an item-in-hands layer exists and move it to the end of the layer list.
        boolean hasHeld = false;
        int heldIdx = -1;
        for (int i = 0; i < field_177097_h.size(); i++) {
            if (field_177097_h.get(i) instanceof HeldItemLayer) {
                hasHeld = true;
                heldIdx = i;
                break;
            }
        }
        if (!hasHeld) {
            func_177094_a((LayerRenderer) new HeldItemLayer(this));
            heldIdx = field_177097_h.size() - 1;
        }
        // heldIdx is always set by one of the two branches above, so it is never -1 here. Example:
        // with 12 layers and the held layer found at index 2, remove leaves 11 and add puts it
        // back at index 11. A layer the fallback just appended is already last and stays where it
        // is.
        if (heldIdx >= 0 && heldIdx != field_177097_h.size() - 1) {
            LayerRenderer<KaidoBossEntity, BipedModel<KaidoBossEntity>> held = (LayerRenderer<KaidoBossEntity, BipedModel<KaidoBossEntity>>) field_177097_h.remove(heldIdx);
            field_177097_h.add(held);
        }
    }

    @Override
    public void func_225623_a_(KaidoBossEntity entity, float entityYaw, float partialTicks, MatrixStack ms, IRenderTypeBuffer buf, int packedLight) {
        // This call and the one in finally bracket the lift, so it applies to this render only and
        // is undone even when super throws.
        ms.func_227860_a_();
        try {
            // The null check comes before isSeiryuActive, so a null entity skips the lift instead
            // of throwing at this point.
            if (entity != null && entity.isSeiryuActive()) {
                ms.func_227861_a_(0.0D, VISUAL_Y_LIFT, 0.0D);
            }
            super.func_225623_a_(entity, entityYaw, partialTicks, ms, buf, packedLight);
        } finally {
            ms.func_227865_b_();
        }
    }

    @Override
    public ResourceLocation func_110775_a(KaidoBossEntity entity) {
        return KAIDO_TEX;
    }

    public static class Factory implements IRenderFactory<KaidoBossEntity> {
        @Override
        public EntityRenderer<? super KaidoBossEntity> createRenderFor(EntityRendererManager manager) {
            return new KaidoRenderer(manager);
        }
    }
}
