package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.fensania.zazaaddon.abilities.haki.PreciseHaki;
import net.fensania.zazaaddon.models.morphs.CursedEye;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Draws a colour-tinted, scrolling eye on the head of entities with PreciseHaki equipped.
 */
public class CursedEyeLayer<T extends LivingEntity, M extends BipedModel<T>> extends LayerRenderer<T, M> {
    private static final CursedEye MODEL = new CursedEye();

    private static final ResourceLocation AURA_SWIRL_TEX =
            new ResourceLocation("minecraft", "textures/entity/creeper/creeper_armor.png");

    public CursedEyeLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    /**
     * Slight forward bias to avoid z-fighting with the head surface.
     * Tiny negative Z in parent space nudges the eye box toward the camera.
     */
    private static final double Z_BIAS = -0.0015D;

    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int packedLight,
                               T entity, float limbSwing, float limbSwingAmount,
                               float partialTicks, float ageInTicks,
                               float netHeadYaw, float headPitch) {
        // Only show for Precise Haki wielders and not invisible
        IAbilityData data = AbilityDataCapability.get(entity);
        // No ability data counts as not active.
        boolean active = data != null && data.hasEquippedAbility(PreciseHaki.INSTANCE);
        boolean isInvisible = entity.func_70644_a(Effects.field_76441_p);
        if (!active || isInvisible) return;

        BipedModel<T> parent = this.func_215332_c();

        // Draw (attach to head)
        ms.func_227860_a_();
        // The eye follows the head's rotation and position.
        parent.field_78116_c.func_228307_a_(ms);
        
        int overlay = LivingRenderer.func_229117_c_(entity, 0.0F);

        // Haki color (with hard-fail fallback)
        int hakiRGB;
        // Any failure in the colour lookup falls back to 0xFF7A00 rather than aborting the frame.
        try {
            // The mask drops any alpha byte, so only RGB reaches the split below.
            hakiRGB = HakiHelper.getHaoshokuColour(entity) & 0xFFFFFF;
        } catch (Throwable t) {
            hakiRGB = 0xFF7A00;
        }
        // For example, 0xFF7A00 gives r = 1.0, g = 122/255 ≈ 0.478 and b = 0.
        float r = ((hakiRGB >> 16) & 0xFF) / 255f;
        float g = ((hakiRGB >> 8)  & 0xFF) / 255f;
        float b = ( hakiRGB        & 0xFF) / 255f;

        // Moving swirl UVs
        float t = entity.field_70173_aa + partialTicks;
        // u and v scroll in opposite directions at different rates. At t = 100, u = 0.75 and v =
        // -0.6.
        float u = t * 0.0075F;
        float v = (-t) * 0.006F;

        // Apply forward bias
        ms.func_227860_a_();
        ms.func_227861_a_(0.0D, 0.0D, Z_BIAS);

        // --- Transparent color aura pass ---
        // Full brightness so it doesn't go dark in caves/underground
        int fullLight = 0xF000F0;
        // A new render type is built each frame because the UV offsets change every frame.
        RenderType layer = RenderType.func_228636_a_(AURA_SWIRL_TEX, u, v);

        IVertexBuilder auraVB = buf.getBuffer(layer);
        // Alpha 0.75 lets the head show through the tint.
        MODEL.eye.func_228309_a_(ms, auraVB, fullLight, overlay, r, g, b, 0.75f);

        ms.func_227865_b_(); // end bias push
        // Two restores match the two saves above. Adding a save means adding a restore.
        ms.func_227865_b_(); // end draw
        
        
    }
}
