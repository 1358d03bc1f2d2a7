/*
 * Draws the item from the entity's "fist" slot 0 on a limb, but only when the fighting style is
 * ModValues.BRAWLER or BLACK_LEG, or CartValues.RYUSOKEN or HASSHOKEN. Black Leg fighters get the
 * item on the model's field_178721_j part with the FIXED transform; the other three styles get it
 * at the right hand with the third-person right-hand transform.
 */
package net.fensania.zazaaddon.renderers.layers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.api.helper.ZazaItemsHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class HakiArmFeatureLayer<T extends LivingEntity, M extends BipedModel<T>>
		extends LayerRenderer<T, M> {
		
	public HakiArmFeatureLayer(IEntityRenderer<T, M> renderer) {
		super(renderer);
	}
	
	@Override
	public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int light, T entity,
			float limbSwing, float limbSwingAmount, float partialTicks,
			float ageInTicks, float netHeadYaw, float headPitch) {
		
		IEntityStats props = EntityStatsCapability.get(entity);

	    // Entities without stats data draw nothing.
	    if (props == null) {
	    	return;
	    }

	    boolean isBrawler = ModValues.BRAWLER.equals(props.getFightingStyle());
	    boolean isRyusoken = CartValues.RYUSOKEN.equals(props.getFightingStyle());
	    boolean isHasshoken = CartValues.HASSHOKEN.equals(props.getFightingStyle());
	    boolean isBlackLeg = ModValues.BLACK_LEG.equals(props.getFightingStyle());
	    
	    
	    if (!isBrawler && !isRyusoken && !isHasshoken && !isBlackLeg) {
	    	return;
	    }

	    // The slot check and the stack check must both pass, so a stack flagged by func_190926_b
	    // draws nothing.
	    if (!ZazaItemsHelper.hasSwordInSlot(entity, "fist", 0)) {
	    	return;
	    }

	    ItemStack fistItem = ZazaItemsHelper.getSwordInSlot(entity, "fist", 0);
	    if (fistItem.func_190926_b()) {
	    	return;
	    }
		
	    // Every early return comes before this push, so each push here is popped exactly once at
	    // the end.
	    ms.func_227860_a_();

	    // Black Leg is checked first, so each of the other three styles takes the hand branch.
	    if (isBlackLeg) {
	        ((BipedModel<?>) this.func_215332_c()).field_178721_j.func_228307_a_(ms);
	        
	        // A small offset on the part, then a 90-degree turn about field_229179_b_, before the
	        // item is drawn.
	        ms.func_227861_a_(-0.02D, 0.51D, 0.05D);
	        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
	        
	        
	        Minecraft.func_71410_x().func_175599_af().func_229109_a_(
	            entity, fistItem, ItemCameraTransforms.TransformType.FIXED, false,
	            ms, buf, entity.field_70170_p, light, OverlayTexture.field_229196_a_
	        );
	        
	    } else {
	        ((BipedModel<?>) this.func_215332_c()).func_225599_a_(HandSide.RIGHT, ms);

	        // After the model places the stack at the right hand, the item is turned -90 degrees
	        // and then 180 degrees and shifted by 1/16, 2/16 and -10/16 of a block.
	        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-90.0F));
	        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
	        ms.func_227861_a_(0.0625D, 0.125D, -0.625D);

	        Minecraft.func_71410_x().func_175599_af().func_229109_a_(
	            entity, fistItem, ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, false,
	            ms, buf, entity.field_70170_p, light, OverlayTexture.field_229196_a_
	        );
	        
	    }

	    ms.func_227865_b_();
	    
	}
}
