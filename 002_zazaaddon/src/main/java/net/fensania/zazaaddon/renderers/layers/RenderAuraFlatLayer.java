/*
 * Draws a pulsing, spinning aura of many additive-blended flat model copies around a player whose
 * persistent data has the RampageAura flag and who is not invisible, tinted with the player's
 * haoshoku haki colour. func_225628_a_ sets up the render state, anchors to the model's
 * field_78115_e part, applies one overall scale and spin, then loops over vertical, radial and
 * angular slots and calls renderFlatLayer for each slot. The fields au_fel, au_i and time_start
 * hold a flicker counter that lasts across frames and is shared by every player this layer
 * instance draws.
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

public class RenderAuraFlatLayer<T extends PlayerEntity, M extends PlayerModel<T>>  extends LayerRenderer<T, M>{

	private static final ModelAuraFlat model  = new ModelAuraFlat();
	private static final Random RAND = new Random();

	private static final float ALPHA_LAYER = 0.012F;
	private static final float ALPHA_FLAT = 0.01F;
	
	/**
	 * True while au_i climbs toward 8 and false while it falls toward 0.
	 */
	private boolean au_fel = true;
	/**
	 * Flicker step from 0 to 8, later turned into a scale of 1 + au_i * 0.03, so from 1.00 up to
	 * 1.24.
	 */
	private int au_i = 0;
	/**
	 * Time of the last flicker step in 100 ms units (nanoTime / 100000000); because it starts at
	 * 0, the first frame steps at once.
	 */
	private long time_start = 0L;

	
	public RenderAuraFlatLayer(LivingRenderer<T, M> renderer)
	{
		super(renderer);
	}

	@Override
	public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int light, T player,
			float limbSwing, float limbSwingAmount, float partialTicks,
			float ageInTicks, float netHeadYaw, float headPitch) {

	    if (!player.getPersistentData().func_74767_n("RampageAura")) return;
	    if (player.func_70644_a(Effects.field_76441_p)) return;

	    IHakiData haki = HakiDataCapability.get(player);
	    // Without haki data the aura is white; Color(int) reads only the low 24 RGB bits, and each
	    // channel is then mapped to 0..1.
	    int col = haki != null ? haki.getHaoshokuHakiColour() : 0xFFFFFF;
	    Color c = new Color(col);
	    float R = c.getRed() / 255f, G = c.getGreen() / 255f, B = c.getBlue() / 255f;

	    // Steps only once more than one 100 ms unit has passed, so about every 200 ms whatever the
	    // frame rate. The counter bounces 0,1,…,8, then 7,…,0, then 1 again, a 16-step triangle
	    // wave.
	    if (System.nanoTime() / 100000000L - time_start > 1L) {
	        if (au_fel) {
	            if (au_i >= 8) {
	                au_fel = false;
	                au_i--;
	            } else {
	                au_i++;
	            }
	        } else {
	            if (au_i <= 0) {
	                au_fel = true;
	                au_i++;
	            } else {
	                au_i--;
	            }
	        }
	        time_start = System.nanoTime() / 100000000L;
	    }

	    if (au_i > 8) au_i = 8;
	    if (au_i < 0) au_i = 0;

	    // Rendering state setup
	    RenderSystem.enableBlend();
	    RenderSystem.disableLighting();
	    RenderSystem.disableTexture();
	    RenderSystem.blendFunc(1, 1); // additive blending
	    // Depth test and depth writes are off, so the translucent flats draw over the player and
	    // over each other without hiding anything; both are restored before the outer pop.
	    RenderSystem.disableDepthTest();
	    RenderSystem.depthMask(false);

	    final int overlay = 0;

	    // Outer push, matched by the final pop; following field_78115_e makes the aura move with
	    // that part, and the aura is then lowered by 0.25.
	    ms.func_227860_a_();
	    ((PlayerModel) this.func_215332_c()).field_78115_e.func_228307_a_(ms);
	    ms.func_227861_a_(0.0D, -0.25D, 0.0D);
	    
	    float tick = player.field_70173_aa;
	    float baseScale = 2.0F;
	    // Vertical compression of the aura
	    float verticalScale = 0.925F;
	    float spin = 1.8F;
	    
	    // Scale and rotation with dynamic scaling variation
	    // Multiple sine waves for organic scaling variation
	    float pulse1 = 0.9F + 0.1F * (float) Math.sin(tick * 0.1F);
	    float pulse2 = 0.95F + 0.05F * (float) Math.cos(tick * 0.12F);
	    float flickerScale = 1.0F + au_i * 0.03F; // Flicker effect intensity
	    
	    // Width uses pulse1 (0.8..1.0) and height uses pulse2 (0.9..1.0) times 0.925. With both
	    // pulses at 1 and au_i at 8, the aura is 2 * 1.24 = 2.48 wide and about 2.29 tall.
	    ms.func_227862_a_(baseScale * pulse1 * flickerScale, baseScale * pulse2 * verticalScale * flickerScale, baseScale * pulse1 * flickerScale);
	    // Turns 1.8 degrees per whole tick, so one full turn takes 200 ticks; partialTicks is not
	    // used.
	    ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(tick * spin));

	    // Stacked vertical layers
	    int verticalLayers = 6;
	    // 6 rows × 4 rings × 8 slots × 2 passes gives 384 renderFlatLayer calls per frame for each
	    // aura.
	    for (int v = 0; v < verticalLayers; v++) {
	        // v = 0 gives -1.05 and v = 5 gives 0.70, in steps of 0.35, measured in the already
	        // scaled space.
	        float yOffset = (v - verticalLayers / 2.0F) * 0.35F;
	        float alphaLayer = 0.012F;
	        
	        // Multiple radial layers for thickness
	        for (int l = 0; l < 4; l++) {
	            // Each ring is 7% larger than the last: 1.00, 1.07, 1.14, 1.21.
	            float scaleMultiplier = 1.0F + l * 0.07F;
	            
	            for (int i = 0; i < 8; i++) {
	                // Sine wave variations for organic movement
	                float angle1 = i * 45 + (float) Math.sin(tick * 0.06F + l + v) * 26.0F;
	                // Slots sit 45 degrees apart and angle1 wobbles by up to ±26 degrees; angle2
	                // is offset by 22.5 degrees so the second pass falls between them. Adding l
	                // and v to the phase keeps rings and rows out of step.
	                float angle2 = i * 45 + 22.5F + (float) Math.cos(tick * 0.07F + l + v) * 22.0F;

	                // Dual axis renders
	                ms.func_227860_a_();
	                // Each pass has its own push/pop, so its translate and rotations do not pile
	                // up across the loop.
	                ms.func_227861_a_(0.0D, yOffset, 0.0D);
	                ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle1)); // Y axis
	                // 3D wavy effect
	                ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float) Math.sin(tick * 0.03F + l) * 9.0F));
	                ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) Math.cos(tick * 0.035F + l) * 9.0F));
	                renderFlatLayer(ms, buf, light, overlay, alphaLayer, scaleMultiplier, R, G, B, player);
	                ms.func_227865_b_();

	                ms.func_227860_a_();
	                ms.func_227861_a_(0.0D, yOffset, 0.0D);
	                ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle2)); // Y axis
	                // Different wavy pattern for second axis
	                ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float) Math.cos(tick * 0.028F + l) * 8.0F));
	                ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) Math.sin(tick * 0.022F + l) * 6.0F));
	                renderFlatLayer(ms, buf, light, overlay, alphaLayer, scaleMultiplier, R, G, B, player);
	                ms.func_227865_b_();
	            }
	        }
	    }

	    // Reset OpenGL state
	    RenderSystem.enableTexture();
	    RenderSystem.enableLighting();
	    RenderSystem.depthMask(true);
	    RenderSystem.enableDepthTest();
	    RenderSystem.disableBlend();
	    ms.func_227865_b_();
	    
	}

	/**
	 * Draws one copy of the shared ModelAuraFlat. Each call builds a new AuraFlatEntity that
	 * carries the RGB colour with ALPHA_FLAT and supplies the texture. The wobble depends only on
	 * the tick, so every flat in a frame gets the same extra turn. The push/pop keeps
	 * scaleMultiplier inside this call.
	 */
	private void renderFlatLayer(MatrixStack ms, IRenderTypeBuffer buf, int light, int overlay,
	                             float alpha, float scaleMultiplier, float R, float G, float B, T player) {
	    // Additive blending
	    RenderSystem.enableBlend();
	    RenderSystem.blendFunc(1, 1);
	    
	    AuraFlatEntity entity = new AuraFlatEntity(player.field_70170_p, player);
	    entity.setColor(R, G, B, ALPHA_FLAT);

	    IVertexBuilder vb = buf.getBuffer(RenderType.func_228644_e_(entity.getTexture()));

	    // Extra rotation wobble per flat
	    ms.func_227860_a_();
	    ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((float) Math.sin(player.field_70173_aa * 0.045F) * 30.0F));
	    ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float) Math.cos(player.field_70173_aa * 0.028F) * 15.0F));
	    ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) Math.sin(player.field_70173_aa * 0.02F) * 12.0F));
	    
	    // Scale based on layer thickness for more volume
	    ms.func_227862_a_(scaleMultiplier, scaleMultiplier, scaleMultiplier);
	    
	    model.func_225598_a_(ms, vb, light, overlay, entity.getR(), entity.getG(), entity.getB(), entity.getA());
	    ms.func_227865_b_();
	    
	}
	
}
