/*
 * Draws the heavy point Seiryu model over a visible Kaido boss while its heavy point state is
 * active, then draws its held items on that model's arms. The model takes the parent model's
 * properties, its crouch flag and the full animation inputs each frame, so its arms are posed
 * before renderHeldItems uses them to place items. renderItemInHand and translateToHand build the
 * hand transform inside a pushed matrix that is popped after each item.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.MrMagicalCart.cartaddon.cartapi.CartHelper;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.models.entities.SeiryuHeavyPointModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

public class SeiryuHeavyPointLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {

    private final SeiryuHeavyPointModel<T> model = new SeiryuHeavyPointModel<>();
    // Base texture
    private ResourceLocation texture = new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_point.png");

    public SeiryuHeavyPointLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }


    
    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buffer, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(entity instanceof KaidoBossEntity)) return;
        KaidoBossEntity kaido = (KaidoBossEntity) entity;
        if (!kaido.isHeavyPointActive()) return;
		if (entity.func_82150_aj()) return; // skip invisible

		// Copy parent model attributes onto our Seiryu model
		this.func_215332_c()
				.func_217111_a(this.model);

		// The field holds the base texture; when CartHelper.isApril() is true a local _art variant
		// replaces it for this frame only, leaving the field unchanged.
		ResourceLocation loc = texture;
		if (CartHelper.isApril()) {
			loc = new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_point_art.png");
		}

		RenderType type = ModRenderTypes.getZoanWithCullingRenderType(loc);
		this.model.field_228270_o_ = entity.func_213453_ef(); // set crouch state
		// Must come before the item pass, because translateToHand reads the arm parts posed here.
		this.model.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.model.func_225598_a_(ms, buffer.getBuffer(type), light, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F); // render model with no tint

        // Render held items (main & offhand)
        renderHeldItems(entity, ms, buffer, light);
    }

    // Main-hand item goes to the right arm and offhand item to the left arm, regardless of handedness
    private void renderHeldItems(T entity, MatrixStack ms, IRenderTypeBuffer buffer, int light) {
        // The stack placed on the right arm is the one on the entity's right side: the main-hand
        // item when the main arm is right, otherwise the offhand item, and the left arm gets the
        // other one; empty stacks are skipped.
        boolean mainIsRight = entity.func_184591_cq() == HandSide.RIGHT;
        ItemStack main = mainIsRight ? entity.func_184614_ca() : entity.func_184592_cb();
        ItemStack off = mainIsRight ? entity.func_184592_cb() : entity.func_184614_ca();
        if (!main.func_190926_b()) renderItemInHand(entity, main, HandSide.RIGHT, ms, buffer, light);
        if (!off.func_190926_b()) renderItemInHand(entity, off, HandSide.LEFT, ms, buffer, light);
    }

    private void renderItemInHand(T entity, ItemStack stack, HandSide side, MatrixStack ms, IRenderTypeBuffer buffer, int light) {
        ms.func_227860_a_();
        translateToHand(side, ms);
        // Applied after the hand translation, so the later offsets are scaled too: the 0.125 lift
        // becomes 0.275 in arm space.
        float scale = 2.2F; // hybrid buff
        ms.func_227862_a_(scale, scale, scale);
        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-90.0F));
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        // The sideways nudge mirrors by side, -1/16 for the left hand and +1/16 for the right, and
        // the left flag also picks the left-hand transform for the item renderer.
        boolean left = side == HandSide.LEFT;
        ms.func_227861_a_((left ? -1 : 1) / 16.0, 0.125, -0.625);
        Minecraft.func_71410_x().func_175597_ag().func_228397_a_(entity, stack,
                left ? ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND
                     : ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, left, ms, buffer, light);
        ms.func_227865_b_();
    }

    /**
     * Moves to the arm pivot with its rotation applied, then 0.75 along the arm's local Y,
     * unscaled because this runs before the 2.2 scale.
     */
    private void translateToHand(HandSide side, MatrixStack ms) {
        if (side == HandSide.RIGHT) this.model.rightArm.func_228307_a_(ms); else this.model.leftArm.func_228307_a_(ms);
        ms.func_227861_a_(0.0F, 0.75F, 0.0F);
    }

    /**
     * Returns the instance this layer poses and renders, not a copy.
     */
    public SeiryuHeavyPointModel<T> getModel() { return model; }
}
