/*
 * Draws a flickering, spinning aura around a player's chest when the player's persistent data has
 * the RampageAura flag set, tinted with the player's Haoshoku haki colour. Each frame the render
 * method advances a flicker counter and switches on additive blending without lighting, texturing
 * or depth testing. It then anchors to the torso, scales and spins the stack, and draws 48 rotated
 * copies of ModelAuraFlat through renderFlatLayer before restoring GL state. The flicker fields
 * live on the layer instance, so every player drawn by one renderer shares one flicker phase.
 */
package net.fensania.zazaaddon.renderers.layers;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.awt.Color;
import java.util.Random;

import net.fensania.zazaaddon.entities.AuraFlatEntity;
import net.fensania.zazaaddon.models.entities.ModelAuraFlat;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

public class RenderAuraFlatLayer<T extends PlayerEntity, M extends PlayerModel<T>> extends LayerRenderer<T, M>
{
/**
 * One model instance is shared by all layer instances and only used to draw, holding no per-player
 * state.
 */
private static final ModelAuraFlat model = new ModelAuraFlat();
private static final Random RAND = new Random();
private static final float ALPHA_LAYER = 0.012F;
/**
 * Alpha given to every aura copy in renderFlatLayer; 48 copies are drawn additively per frame, so
 * each stays faint.
 */
private static final float ALPHA_FLAT = 0.01F;

/**
 * au_fel true means au_i is counting up, false means down; time_start holds the time of the last
 * step in 100 ms units.
 */
private boolean au_fel = true;
private int au_i = 0;
private long time_start = 0L;

public RenderAuraFlatLayer(LivingRenderer<T, M> renderer) {
    super(renderer);
}

@Override
public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int light, T player,
                           float limbSwing, float limbSwingAmount, float partialTicks,
                           float ageInTicks, float netHeadYaw, float headPitch) {

    // The boolean RampageAura key reads as false when it is missing, so players without it get no
    // aura.
    if (!player.getPersistentData().func_74767_n("RampageAura")) return;

    // Nothing is drawn while the player has this potion effect active.
    if (player.func_70644_a(Effects.field_76441_p)) return;

    IHakiData h = HakiDataCapability.get(player);
    // Falls back to white when no haki data is attached. Color(int) ignores the top byte, so for
    // example 0xFF8000 gives R 1.0, G about 0.502 and B 0.0.
    int col = (h != null) ? h.getHaoshokuHakiColour() : 0xFFFFFF;
    Color c = new Color(col);
    float R = c.getRed()/255.0F;
    float G = c.getGreen()/255.0F;
    float B = c.getBlue()/255.0F;

    // flicker logic
    if ((System.nanoTime()/100000000L) - time_start > 1L) {
        if (au_fel) {
            if (au_i >= 8) {
                au_fel = false;
                au_i--;
            } else au_i++;
        } else {
            if (au_i <= 0) {
                au_fel = true;
                au_i++;
            } else au_i--;
        }
        time_start = System.nanoTime()/100000000L;
    }
    // Keeps au_i within 0 to 8, so flickerScale stays between 1.0 and 1.24.
    au_i = Math.max(0, Math.min(8, au_i));

    RenderSystem.enableBlend();
    RenderSystem.disableLighting();
    RenderSystem.disableTexture();
    // Factors of one on both sides give additive blending, so overlapping copies brighten instead
    // of covering each other; with depth test and depth writes off, the aura shows through the
    // player and hides nothing drawn after it.
    RenderSystem.blendFunc(1, 1);
    RenderSystem.disableDepthTest();
    RenderSystem.depthMask(false);

    int overlay = 0;

    // Matched by the final pop, so the chest anchor, scale and spin do not reach later layers.
    ms.func_227860_a_();

    // anchor to chest
    ((PlayerModel)this.func_215332_c()).field_78115_e.func_228307_a_(ms);
    ms.func_227861_a_(0.0, -0.25 , 0.0);

    // tick grows by 0.5 per game tick, so the spin below turns the whole aura 0.9 degrees per game
    // tick (0.5 x 1.8).
    float tick = player.field_70173_aa * 0.5F;
    float baseScale = 2.0F;
    float spin = 1.8F;
    float pulse1 = 0.9F + 0.1F * (float)Math.sin(tick * 0.1F);
    float pulse2 = 0.95F + 0.05F * (float)Math.cos(tick * 0.12F);
    float flickerScale = 1.0F + au_i * 0.03F;

    // pulse1 spans 0.8 to 1.0 and pulse2 0.9 to 1.0; with au_i at 8 and both pulses at 1, the
    // width is 2 x 1.24 = 2.48 and the height is 2 x 0.925 x 1.24, about 2.29.
    ms.func_227862_a_(baseScale*pulse1*flickerScale,
                      baseScale*pulse2*0.925F*flickerScale,
                      baseScale*pulse1*flickerScale);

    ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(tick*spin));

    int verticalLayers = 3;   // number of vertical layers
    for (int v = 0; v < verticalLayers; v++) {

        // The offset is (v - 1.5) x 0.35, giving -0.525, -0.175 and 0.175 for the three layers.
        float yOffset = (v - verticalLayers/2.0F) * 0.35F; // vertical spacing

        float alphaLayer = ALPHA_LAYER;

        for (int l = 0; l < 2; l++) {
            // Two shells per vertical layer, the second one 7 percent larger.
            float scaleMultiplier = 1.0F + l * 0.07F;

            for (int i = 0; i < 4; i++) {

                // Plane 1 starts at a multiple of 90 degrees and plane 2 is offset by 45, so the
                // eight planes of a shell start 45 degrees apart and wobble by up to 26 or 22
                // degrees. In all, 3 x 2 x 4 x 2 = 48 draws are made per frame.
                float angle1 = i*90
                        + (float)Math.sin(tick*0.06F + l + v)*26F;

                float angle2 = i*90 + 45F
                        + (float)Math.cos(tick*0.07F + l + v)*22F;

                // align plane 1
                ms.func_227860_a_();
                ms.func_227861_a_(0.0, yOffset, 0.0);
                ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(
                        angle1));
                ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(
                        (float)Math.sin(tick*0.03F + l)*9F));
                ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(
                        (float)Math.cos(tick*0.035F + l)*9F));

                renderFlatLayer(ms, buf, light, overlay,
                                alphaLayer, scaleMultiplier,
                                R,G,B,
                                player,
                                tick);

                ms.func_227865_b_();

                // align plane 2
                ms.func_227860_a_();
                ms.func_227861_a_(0.0, yOffset, 0.0);
                ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(
                        angle2));
                ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(
                        (float)Math.cos(tick*0.028F + l)*8F));
                ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(
                        (float)Math.sin(tick*0.022F + l)*6F));

                renderFlatLayer(ms, buf, light, overlay,
                                alphaLayer, scaleMultiplier,
                                R,G,B,
                                player,
                                tick);

                ms.func_227865_b_();
            }
        }
    }

    // Puts back the GL state changed above, so later rendering has texture, lighting, depth test
    // and depth writes on and blending off.
    RenderSystem.enableTexture();
    RenderSystem.enableLighting();
    RenderSystem.depthMask(true);
    RenderSystem.enableDepthTest();
    RenderSystem.disableBlend();

    ms.func_227865_b_();
}
    private void renderFlatLayer(MatrixStack ms,
                             IRenderTypeBuffer buf,
                             int light,
                             int overlay,
                             float alpha,
                             float scaleMultiplier,
                             float R,float G,float B,
                             T player,
                             float tick) {

    // A new AuraFlatEntity is built on every call, 48 per frame; here it only carries the colour,
    // alpha and texture used for the draw.
    AuraFlatEntity entity = new AuraFlatEntity(player.field_70170_p, player);
    entity.setColor(R,G,B, ALPHA_FLAT); // IMPORTANT: alpha is low
    // The buffer's render type is chosen from the entity's texture, so the vertices are drawn with
    // that texture.
    IVertexBuilder vb = buf.getBuffer(RenderType.func_228644_e_(entity.getTexture()));

    ms.func_227860_a_();

    // Adds per-copy wobble about Y, X and Z in degrees, then the shell scale; the surrounding push
    // and pop keep these from reaching the caller's next plane.
    ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(
            (float)Math.sin(tick*0.045F)*30F));
    ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(
            (float)Math.cos(tick*0.028F)*15F));
    ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(
            (float)Math.sin(tick*0.02F)*12F));

    ms.func_227862_a_(scaleMultiplier, scaleMultiplier, scaleMultiplier);

    // Every copy is drawn in the haki colour with alpha ALPHA_FLAT, as set on the entity above.
    model.func_225598_a_(ms, vb, light, overlay,
                         entity.getR(),entity.getG(),
                         entity.getB(),entity.getA());

    ms.func_227865_b_();
}
}
