/*
 * Draws a glowing aura around a player whose persistent-data flag "RampageAura" is set, tinted
 * with the player's haki colour. Each call steps a flicker counter (au_i, 0 to 8) that makes every
 * pass brighter and larger. It then sets blend and depth state, moves onto the torso and draws
 * ModelAura in five passes: a ring shell, a petal curtain, a cluster of offset copies, stacked
 * flame layers and random arcs. Most passes go through renderLayer, which adds a shared wobble and
 * a uniform scale; the arcs come from renderLightning. Each func_227860_a_ is matched by a
 * func_227865_b_, and the state set at the start is undone at the end.
 */
package net.fensania.zazaaddon.renderers.layers;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.awt.Color;
import java.util.Random;

import net.fensania.zazaaddon.models.entities.ModelAura;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

public class AuraPlayerLayer<T extends PlayerEntity, M extends PlayerModel<T>> extends LayerRenderer<T, M> {
    private static final ModelAura model = new ModelAura();
    private static final Random RAND = new Random();
    private static final ResourceLocation TEX = new ResourceLocation("zazaaddon", "textures/particle/aura.png");
    private static final ResourceLocation TEX2 = new ResourceLocation("zazaaddon", "textures/particle/aurag.png");
    private static final ResourceLocation TEX3 = new ResourceLocation("zazaaddon", "textures/particle/aurak.png");

    // Layer-specific alpha values
    private static final float ALPHA_RING = 0.016f;
    private static final float ALPHA_MAIN = 0.012f;
    private static final float ALPHA_PARTICLE = 0.010f;

    /**
     * Flicker state lives on the layer instance, so every player drawn through this layer shares
     * one counter; au_fel says whether au_i is counting up, and time_start is the last step time
     * in 100ms units.
     */
    private boolean au_fel = true;
    private int au_i = 0;
    private long time_start = 0;

    public AuraPlayerLayer(LivingRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int light, T player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Draws nothing unless the "RampageAura" boolean is set in the player's persistent data,
        // or while the player has the effect in field_76441_p.
        if (!player.getPersistentData().func_74767_n("RampageAura")) return;
        if (player.func_70644_a(Effects.field_76441_p)) return;

        IHakiData haki = HakiDataCapability.get(player);
        // Falls back to white (0xFFFFFF) when the player has no haki data.
        int hakiColor = haki != null ? haki.getHaoshokuHakiColour() : 0xFFFFFF;
        Color c = new Color(hakiColor);
        // Channels become 0..1 floats; for example 0xFF8000 gives R=1.0, G≈0.502, B=0.
        float R = c.getRed() / 255f, G = c.getGreen() / 255f, B = c.getBlue() / 255f;

        // Step the aura flicker on a timer measured in 100ms units
        if (System.nanoTime() / 100000000 - time_start > 1) {
            if (au_fel) {
                // At the top it turns around in the same step: 8 becomes 7 and the direction
                // flips, so au_i never goes past 8.
                if (au_i >= 8) { au_fel = false; au_i--; }
                else au_i++;
            } else {
                if (au_i <= 0) { au_fel = true; au_i++; }
                else au_i--;
            }
            time_start = System.nanoTime() / 100000000;
        }
        // Clamps au_i to 0..8, which every alpha and scale formula below assumes.
        if (au_i > 8) au_i = 8;
        if (au_i < 0) au_i = 0;

        // Setup render state for all passes
        RenderSystem.enableBlend();
        RenderSystem.disableLighting();
        RenderSystem.disableTexture();
        // ONE/ONE blending adds the aura colour to what is already drawn, so overlapping copies
        // build up brightness instead of covering each other.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        // Use FULL BRIGHT for self-illumination
        int fullBright = 0xF000F0;
        int overlay = LivingRenderer.func_229117_c_(player, 0);
        M parent = this.func_215332_c();

        // Prepare model once
        model.func_212843_a_(player, limbSwing, limbSwingAmount, partialTicks);

        ms.func_227860_a_();

        // Torso transform
        parent.field_78115_e.func_228307_a_(ms);
        ms.func_227861_a_(0, -0.3f, 0);

        // Pre-calculate common values
        float tick = player.field_70173_aa;
        float baseScale = 1.5f;
        float spin = 1.8f;

        // Flicker calculations
        float pulse1 = 0.9f + 0.1f * (float)Math.sin(tick * 0.1f);
        float pulse2 = 0.95f + 0.05f * (float)Math.cos(tick * 0.12f);
        // Ranges from 1.0 at au_i=0 to 1.24 at au_i=8.
        float flickerScale = 1.0f + (au_i * 0.03f);

        // ========== ARMOR SHELL (TEX3) ==========
        ms.func_227862_a_(baseScale * pulse1 * flickerScale, baseScale * pulse2 * 0.85f * (0.9f + au_i * 0.01f), baseScale * pulse1 * flickerScale);
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(tick * spin));
        for (int t = 0; t < 4; t++) {
            float ty = -0.35f - t * 0.06f;
            float pulse = 1.0f + 0.08f * (float)Math.sin(tick * 0.12f + t);
            float swirl = tick * 6.0f + t * 18.0f;
            // For t=0..3 the base sizes are 0.45, 0.31, 0.17 and 0.03, each times a pulse of
            // 0.92..1.08.
            float s = (0.45f - t * 0.14f) * pulse;
            // Ring alpha goes from 0.0112 at au_i=0 to 0.024 at au_i=8.
            float a = ALPHA_RING * (0.7f + au_i / 8f * 0.8f);

            // Keep the scale above a visible minimum
            s = Math.max(s, 0.3f);

            ms.func_227860_a_();
            ms.func_227861_a_(0, ty, 0);
            ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(swirl));
            ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float)Math.sin(tick * 0.06f + t) * 14f));
            ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float)Math.cos(tick * 0.05f + t) * 12f));

            // Render using shared method
            renderLayer(ms, buf, light, fullBright, overlay, TEX3, R, G, B, a, tick, s);

            ms.func_227865_b_();
        }

        // ========== FLAME CURTAIN (TEX) ==========
        int verticalLayers = 8;
        for (int v = 0; v < verticalLayers; v++) {
            // Eight bands from (0-4)*0.35=-1.4 to (7-4)*0.35=1.05 on Y.
            float yOffset = (v - verticalLayers / 2.0f) * 0.35f;
            float alphaLayer = ALPHA_MAIN * (0.6f + au_i / 8f * 0.9f);

            for (int l = 0; l < 4; l++) {
                float scaleMultiplier = 1.0f + l * 0.07f;

                // Keep the scale at least 1
                scaleMultiplier = Math.max(scaleMultiplier, 1.0f);

                for (int i = 0; i < 8; i++) {
                    // The i*45 term spreads eight petals around the circle; angle2 is offset by
                    // 22.5 degrees so the second set sits between the first. That makes 8 bands ×
                    // 4 layers × 8 × 2 = 512 renderLayer calls per frame.
                    float angle1 = i * 45 + (float)Math.sin(tick * 0.06f + l + v) * 30.0f;
                    float angle2 = i * 45 + 22.5f + (float)Math.cos(tick * 0.08f + l + v) * 25.0f;

                    // First petal
                    ms.func_227860_a_();
                    ms.func_227861_a_(0, yOffset, 0);
                    ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle1));
                    ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float)Math.sin(tick * 0.04f + l) * 12f));
                    ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float)Math.cos(tick * 0.05f + l) * 12f));

                    renderLayer(ms, buf, light, fullBright, overlay, TEX, R, G, B, alphaLayer, tick, scaleMultiplier);

                    ms.func_227865_b_();

                    // Second petal
                    ms.func_227860_a_();
                    ms.func_227861_a_(0, yOffset, 0);
                    ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle2));
                    ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float)Math.cos(tick * 0.03f + l) * 10f));
                    ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float)Math.sin(tick * 0.02f + l) * 8f));

                    // The second petal grows with flicker: its scale factor runs from 0.95 at
                    // au_i=0 to 1.45 at au_i=8.
                    renderLayer(ms, buf, light, fullBright, overlay, TEX, R, G, B, alphaLayer, tick, scaleMultiplier * (0.95f + au_i / 16f));

                    ms.func_227865_b_();
                }
            }
        }

        // ========== FLAME BODY (TEX) ==========
        IVertexBuilder builder = buf.getBuffer(RenderType.func_228644_e_(TEX));
        float sc = 0.25f;
        // Seeding with the UUID's high bits gives the same random offsets for a player every
        // frame, so the cluster keeps its shape and only the sin/cos drift moves it.
        RAND.setSeed(player.func_110124_au().getMostSignificantBits());
        for (int j = 0; j < 7; j++) {
            for (int k = 0; k < 8; k++) {
                // The random part is (-15..15)*0.09*0.25, at most ±0.3375, plus a drift of at most
                // ±0.08.
                double dx = (RAND.nextInt(31) - 15) * 0.09 * sc + Math.sin(tick * 0.06f + j) * 0.08;
                double dy = (RAND.nextInt(31) - 15) * 0.09 * sc + Math.cos(tick * 0.08f + j) * 0.08;
                double dz = (RAND.nextInt(31) - 15) * 0.09 * sc + Math.sin(tick * 0.04f + j) * 0.08;

                ms.func_227860_a_();
                ms.func_227861_a_(dx, dy, dz);
                // These 56 copies skip renderLayer, so they get no extra wobble or scale of their
                // own.
                float a = ALPHA_PARTICLE * (0.8f + au_i / 8f * 0.5f);
                model.func_225598_a_(ms, builder, fullBright, overlay, R, G, B, a);
                ms.func_227865_b_();
            }
        }

        // ========== FLAME LAYERS (TEX2) ==========
        ms.func_227860_a_();
        int tex2Layers = 7;
        for (int v = 0; v < tex2Layers; v++) {
            float yOffset = (v - tex2Layers / 2.0f) * 0.35f;
            ms.func_227860_a_();
            ms.func_227861_a_(0, yOffset, 0);
            ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((float)Math.sin(tick * 0.05f + v) * 25f));
            ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float)Math.cos(tick * 0.04f + v) * 12f));
            ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float)Math.sin(tick * 0.03f + v) * 10f));
            // Layer v=0 is 1.15 and v=6 is 1.57, plus up to 0.16 more at au_i=8; bands run from
            // Y=-1.225 to 0.875.
            float sc2 = 1.15f + v * 0.07f + au_i * 0.02f;
            float a = ALPHA_MAIN * (0.7f + au_i / 8f * 0.7f);

            renderLayer(ms, buf, light, fullBright, overlay, TEX2, R, G, B, a, tick, sc2);

            ms.func_227865_b_();
        }

        // ========== ELECTRIC ARCS (TEX3) ==========
        renderLightning(ms, buf, fullBright, overlay, player, tick, R, G, B);

        // These two pops close the pushes at the flame-layer and torso steps and bring the stack
        // back to its entry depth.
        ms.func_227865_b_(); // flame layers
        ms.func_227865_b_(); // torso

        // Restore render state
        RenderSystem.enableTexture();
        RenderSystem.enableLighting();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Unified rendering method for all layers
     */
    private void renderLayer(MatrixStack ms, IRenderTypeBuffer buf, int light, int fullBright, int overlay,
                             ResourceLocation tex, float R, float G, float B, float alpha, float tick, float scaleMultiplier) {
        // Enable blending before rendering
        RenderSystem.enableBlend();
        // Sets additive blending again on each call, before a buffer for the given texture is
        // fetched.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);

        IVertexBuilder vb = buf.getBuffer(RenderType.func_228644_e_(tex));

        ms.func_227860_a_();
        // These rotations depend only on tick, so every renderLayer call in a frame gets the same
        // extra wobble on top of its caller's transform.
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((float)Math.sin(tick * 0.05f) * 35f));
        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float)Math.cos(tick * 0.03f) * 20f));
        ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float)Math.sin(tick * 0.02f) * 15f));

        // Apply scale
        ms.func_227862_a_(scaleMultiplier, scaleMultiplier, scaleMultiplier);

        // Always draws with full-bright light; the caller's light argument is not used in this
        // method.
        model.func_225598_a_(ms, vb, fullBright, overlay, R, G, B, alpha);

        ms.func_227865_b_();
    }

    /**
     * Electric lightning arcs
     */
    private void renderLightning(MatrixStack ms, IRenderTypeBuffer buf, int light, int overlay,
                                 T player, float time, float R, float G, float B) {
        // The seed mixes the UUID's low bits with the tick count times 31, so arcs keep their
        // layout between frames of one tick and jump to a new layout each tick.
        RAND.setSeed(player.func_110124_au().getLeastSignificantBits() + player.field_70173_aa * 31L);
        // Eight arcs at au_i=0, up to sixteen at au_i=8.
        int bolts = 8 + au_i;
        IVertexBuilder vb = buf.getBuffer(RenderType.func_228644_e_(TEX3));
        // Base alpha runs from 0.12 to 0.30; it is much stronger than the other passes, so arcs
        // stand out.
        float baseAlpha = 0.12f + (au_i / 8f) * 0.18f;

        for (int i = 0; i < bolts; i++) {
            ms.func_227860_a_();
            float rx = RAND.nextFloat() * 360f, ry = RAND.nextFloat() * 360f, rz = RAND.nextFloat() * 360f;
            float offX = (RAND.nextFloat() - 0.5f) * 0.8f, offZ = (RAND.nextFloat() - 0.5f) * 0.8f;
            float offY = RAND.nextFloat() * 1.0f;
            ms.func_227861_a_(offX, offY, offZ);
            ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(rx));
            ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(ry));
            ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(rz));
            float segScale = 0.3f + RAND.nextFloat() * 0.35f;

            // Each arc has 4 to 6 segments; each segment is pushed and popped on its own, so
            // offsets do not add up and each one is placed from the arc origin.
            int segments = 4 + RAND.nextInt(3);
            for (int s = 0; s < segments; s++) {
                ms.func_227860_a_();
                // t runs 0..(segments-1)/segments, always below 1, so the (1 - t) fade stays
                // positive.
                float t = (float) s / segments;
                float wobble = (float) Math.sin(time * 0.4f + t * 12f + i) * 8f;
                // Segments march down to Y=-t*1.4. For example, with 4 segments the last one has
                // t=0.75 and sits at -1.05, scaled by segScale*1.25 and faded to a quarter of
                // baseAlpha times 0.9..1.2.
                ms.func_227861_a_(0, -t * 1.4f, 0);
                ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(wobble));

                // Scale segment
                float scale = segScale * (0.8f + t * 0.6f);
                // Y is stretched to twice the width, which gives each segment its long, thin
                // shape.
                ms.func_227862_a_(scale, scale * 2.0f, scale);

                float a = baseAlpha * (1f - t) * (0.9f + RAND.nextFloat() * 0.3f);

                // Render lightning segment
                model.func_225598_a_(ms, vb, light, overlay, R, G, B, a);

                ms.func_227865_b_();
            }
            ms.func_227865_b_();
        }
    }
}
