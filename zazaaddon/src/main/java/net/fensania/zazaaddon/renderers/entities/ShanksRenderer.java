/*
 * Renders ShanksBossEntity on the client with a vanilla PlayerModel and one fixed texture. Each
 * frame, the render override saves field_78806_j for twelve model parts and calls
 * func_178719_a(false). It then writes back the saved values for ten of them while forcing
 * field_178724_i and field_178734_a to false, renders through HumanoidRenderer, and in a finally
 * block writes all twelve saved values back. The model in field_77045_g keeps its state between
 * frames, so that restore is what stops the forced values from carrying over.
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

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;

@OnlyIn(Dist.CLIENT)
public class ShanksRenderer extends HumanoidRenderer<ShanksBossEntity, PlayerModel<ShanksBossEntity>> {
    private static final ResourceLocation SHANKS_TEX = new ResourceLocation("zazaaddon", "textures/models/shanks2.png");
    
    public ShanksRenderer(EntityRendererManager manager) {
        // Takes the same two-argument HumanoidRenderer path as OrderEntityRenderer and
        // RanorStoryBossRenderer, with the "shanks" key.
        super(manager, createPlayerModel(), "shanks");
    }
    
    /**
     * Pre-configure the player model with the outer skin layers visible.
     */
    private static PlayerModel<ShanksBossEntity> createPlayerModel() {
        // Six parts get field_78806_j = true here; the other six keep whatever PlayerModel's
        // constructor gave them, and render later saves and restores those values as it finds
        // them.
        PlayerModel<ShanksBossEntity> model = new PlayerModel<>(0.0F, false);

        model.field_178720_f.field_78806_j = true;
        model.field_178730_v.field_78806_j = true;
        model.field_178734_a.field_78806_j = true; // left sleeve
        model.field_178732_b.field_78806_j = true; // right sleeve
        model.field_178733_c.field_78806_j = true; // left pants leg
        model.field_178731_d.field_78806_j = true; // right pants leg

        return model;
    }
    
    @Override
    public void func_225623_a_(ShanksBossEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // Save the current visibility of every model part
boolean headV = ((PlayerModel)(Object)field_77045_g).field_78116_c.field_78806_j;
boolean hatV = ((PlayerModel)(Object)field_77045_g).field_178720_f.field_78806_j;
boolean bodyV = ((PlayerModel)(Object)field_77045_g).field_78115_e.field_78806_j;
boolean jacketV = ((PlayerModel)(Object)field_77045_g).field_178730_v.field_78806_j;
boolean rArmV = ((PlayerModel)(Object)field_77045_g).field_178723_h.field_78806_j;
boolean rSleeveV = ((PlayerModel)(Object)field_77045_g).field_178732_b.field_78806_j;
        boolean lArmV = ((PlayerModel)(Object)field_77045_g).field_178724_i.field_78806_j;
        boolean lSleeveV = ((PlayerModel)(Object)field_77045_g).field_178734_a.field_78806_j;
        boolean rLegV = ((PlayerModel)(Object)field_77045_g).field_178721_j.field_78806_j;
        boolean rPantsV = ((PlayerModel)(Object)field_77045_g).field_178731_d.field_78806_j;
        boolean lLegV = ((PlayerModel)(Object)field_77045_g).field_178722_k.field_78806_j;
        boolean lPantsV = ((PlayerModel)(Object)field_77045_g).field_178733_c.field_78806_j;

        // Hide everything, then restore the saved visibility
        ((PlayerModel)(Object)field_77045_g).func_178719_a(false);
        ((PlayerModel)(Object)field_77045_g).field_78116_c.field_78806_j = headV;
        ((PlayerModel)(Object)field_77045_g).field_178720_f.field_78806_j = hatV;
        ((PlayerModel)(Object)field_77045_g).field_78115_e.field_78806_j = bodyV;
        ((PlayerModel)(Object)field_77045_g).field_178730_v.field_78806_j = jacketV;
        ((PlayerModel)(Object)field_77045_g).field_178723_h.field_78806_j = rArmV;
        ((PlayerModel)(Object)field_77045_g).field_178732_b.field_78806_j = rSleeveV;
        // Hide the left arm and left sleeve while rendering
        ((PlayerModel)(Object)field_77045_g).field_178724_i.field_78806_j = false;
        ((PlayerModel)(Object)field_77045_g).field_178734_a.field_78806_j = false;
        ((PlayerModel)(Object)field_77045_g).field_178721_j.field_78806_j = rLegV;
        ((PlayerModel)(Object)field_77045_g).field_178731_d.field_78806_j = rPantsV;
        ((PlayerModel)(Object)field_77045_g).field_178722_k.field_78806_j = lLegV;
        ((PlayerModel)(Object)field_77045_g).field_178733_c.field_78806_j = lPantsV;
        
        try {
            // Example: if field_178724_i was true before, it is false during this call and set
            // back to true in finally, so the next frame again saves true rather than false.
            super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        } finally {
            ((PlayerModel)(Object)field_77045_g).field_78116_c.field_78806_j = headV;
            ((PlayerModel)(Object)field_77045_g).field_178720_f.field_78806_j = hatV;
            ((PlayerModel)(Object)field_77045_g).field_78115_e.field_78806_j = bodyV;
            ((PlayerModel)(Object)field_77045_g).field_178730_v.field_78806_j = jacketV;
            ((PlayerModel)(Object)field_77045_g).field_178723_h.field_78806_j = rArmV;
            ((PlayerModel)(Object)field_77045_g).field_178732_b.field_78806_j = rSleeveV;
            // Restore the left parts
            ((PlayerModel)(Object)field_77045_g).field_178724_i.field_78806_j = lArmV;
            ((PlayerModel)(Object)field_77045_g).field_178734_a.field_78806_j = lSleeveV;
            ((PlayerModel)(Object)field_77045_g).field_178721_j.field_78806_j = rLegV;
            ((PlayerModel)(Object)field_77045_g).field_178731_d.field_78806_j = rPantsV;
            ((PlayerModel)(Object)field_77045_g).field_178722_k.field_78806_j = lLegV;
            ((PlayerModel)(Object)field_77045_g).field_178733_c.field_78806_j = lPantsV;
        }
    }
    
    @Override
    public ResourceLocation func_110775_a(ShanksBossEntity entity) {
        // The texture is the same for every Shanks entity, whatever argument is passed.
        return SHANKS_TEX;
    }
    
    public static class Factory implements IRenderFactory<ShanksBossEntity> {
        @Override
        public EntityRenderer<? super ShanksBossEntity> createRenderFor(EntityRendererManager manager) {
            return new ShanksRenderer(manager);
        }
    }
}
