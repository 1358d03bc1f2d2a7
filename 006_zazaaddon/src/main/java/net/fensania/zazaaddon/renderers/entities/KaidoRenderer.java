/*
 * Draws the Kaido boss on the client with a fixed texture, on top of the shared HumanoidRenderer2
 * base. The constructor adds three Kaido-specific morph layers first, then the mineminenomi effect
 * layers, and then reorders the layer list so that a HeldItemLayer always sits at the end. Each
 * render call pushes the matrix stack, lifts the whole model while the entity reports Seiryu as
 * active, delegates to the base render, and pops in a finally block. The nested Factory gives the
 * registry a way to build one renderer per renderer manager.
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

import xyz.pixelatedw.mineminenomi.renderers.layers.AuraLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.BindLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.BodyCoatingLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.HandcuffsLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.PotionLayer;
import xyz.pixelatedw.mineminenomi.renderers.layers.abilities.HanaHandsLayer;

/**
 * Renderer for Kaido.
 * <ul>
 *     <li>Adds {@link KaidoHornsLayer}</li>
 *     <li>Adds {@link GatedSeiryuHeavyLayer}</li>
 *     <li>Adds {@link SeiryuHeavyPointLayer}</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public class KaidoRenderer extends HumanoidRenderer2<KaidoBossEntity, BipedModel<KaidoBossEntity>> {
    /**
     * Returned for every Kaido instance, whatever its state, so the Seiryu form changes position
     * and layers but never the base skin.
     */
    private static final ResourceLocation KAIDO_TEX =
            new ResourceLocation("zazaaddon", "textures/models/kaido.png");

    /**
     * Visual-only vertical lift applied to the model while Seiryu is active.
     */
    private static final double VISUAL_Y_LIFT = 0.18D;

    /**
     * Layers are drawn in the order they are added, so the three morph layers render before
     * coatings, armor, potion effects, aura, handcuffs, binds and Hana hands.
     */
    public KaidoRenderer(EntityRendererManager manager) {
        super(manager, new KaidoModel(), new float[]{2.2F, 1.8F, 2.2F}, "kaido");
        func_177094_a(new KaidoHornsLayer<>(this));
        func_177094_a(new GatedSeiryuHeavyLayer<>(this));
        func_177094_a(new SeiryuHeavyPointLayer<>(this));
        func_177094_a(new BodyCoatingLayer(this));
        func_177094_a(new BipedArmorLayer<>(this, new BipedModel<>(0.5F), new BipedModel<>(1.0F)));
        func_177094_a(new PotionLayer(this));
        func_177094_a(new AuraLayer(this));
        func_177094_a(new HandcuffsLayer(this));
        func_177094_a(new BindLayer(this));
        func_177094_a(new HanaHandsLayer(this));

        // Make sure a held-item layer exists and is rendered last.
        boolean hasHeld = false;
        // A value of -1 means no HeldItemLayer was found; the loop stops at the first match, so
        // only that one is ever moved.
        int heldIdx = -1;
        for (int i = 0; i < field_177097_h.size(); i++) {
            if (field_177097_h.get(i) instanceof HeldItemLayer) { hasHeld = true; heldIdx = i; break; }
        }
        // If neither the base constructor nor the adds above supplied a HeldItemLayer, one is
        // appended; its index is then already last, so the move below is skipped.
        if (!hasHeld) {
            func_177094_a(new HeldItemLayer<>(this));
            heldIdx = field_177097_h.size() - 1;
        }
        // Example: if the base had added a HeldItemLayer at index 0 of an 11-entry list, it is
        // removed there and appended, so it ends at index 10. The other layers shift down by one
        // and keep their relative order.
        if (heldIdx >= 0 && heldIdx != field_177097_h.size() - 1) {
            LayerRenderer<KaidoBossEntity, BipedModel<KaidoBossEntity>> held = field_177097_h.remove(heldIdx);
            field_177097_h.add(held);
        }
    }

    @Override
    public void func_225623_a_(KaidoBossEntity entity, float entityYaw, float partialTicks, MatrixStack ms,
                       IRenderTypeBuffer buf, int packedLight) {
        // Visually raise the model during a Seiryu strike. Bracketed push/pop
        // so this offset cannot leak into the next entity in the same frame.
        ms.func_227860_a_();
        // The finally block pops even if the parent render throws, so the stack stays balanced for
        // the rest of the frame.
        try {
            // A null entity, or one without Seiryu active, renders at its normal height. Otherwise
            // the translation of 0.18 on Y applies before the base renderer adds its own
            // transforms.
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

    /**
     * Ignores any state in the manager beyond passing it on; each call builds a fresh renderer
     * with its own layer list.
     */
    public static class Factory implements IRenderFactory<KaidoBossEntity> {
        @Override
        public EntityRenderer<? super KaidoBossEntity> createRenderFor(EntityRendererManager manager) {
            return new KaidoRenderer(manager);
        }
    }
}
