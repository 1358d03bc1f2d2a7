/*
 * Draws an extra morph body over a Kaido boss entity while its heavy point state is on, then draws
 * the items it holds on that body's arms. The render method copies the parent model's state into
 * its own model and poses it from the frame's animation values. It draws the model with a culling
 * render type and then hands off to renderHeldItems. renderHeldItems picks the stack for each side
 * and calls renderItemInHand, which uses translateToHand to move the matrix stack onto the
 * matching arm of the same model, so the arm pose set earlier in the frame decides where items
 * appear.
 */
package net.fensania.zazaaddon.renderers.layers.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.MrMagicalCart.cartaddon.cartapi.CartHelper;
import net.fensania.zazaaddon.entities.mobs.bosses.KaidoBossEntity;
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
    /**
     * Created once per layer and reused every frame; its pose is overwritten on each render call,
     * and translateToHand reads its arm parts, so items follow the pose just set.
     */
    private final SeiryuHeavyPointModel<T> model;

    public SeiryuHeavyPointLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
        this.model = new SeiryuHeavyPointModel<>();
    }

    
    /**
     * Default texture; the April branch only swaps the local variable for one call, so this field
     * keeps its value.
     */
    private ResourceLocation texture = new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_point.png");

    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buffer, int light, T entity,
                               float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only render for Kaido while his heavy point form is active
        if (!(entity instanceof KaidoBossEntity) ||
            !((KaidoBossEntity) entity).isHeavyPointActive() ||
            entity.func_82150_aj()) {
            // Invisible entities are skipped as well, so neither the body nor the held items are
            // drawn for them.
            return;
        }

        // Copies shared state from the renderer's main model into this model before posing, so the
        // extra body starts from the same per-frame state as the base body.
        func_215332_c().func_217111_a(model);

        // Alternate texture during April
        ResourceLocation loc = texture;
        if (CartHelper.isApril()) {
            loc = new ResourceLocation("cartaddon", "textures/models/zoanmorph/seiryu_heavy_point_art.png");
        }
        RenderType type = ModRenderTypes.getZoanWithCullingRenderType(loc);
        // The crouch flag is set from the entity directly, then the pose is computed from the same
        // limb and head values the base model received; the arm transforms used for held items
        // depend on this pose.
        model.field_228270_o_ = entity.func_213453_ef();
        model.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // No hurt overlay and a white tint at full alpha, so the texture is drawn with its own
        // colours.
        model.func_225598_a_(ms, buffer.getBuffer(type), light, OverlayTexture.field_229196_a_, 1f, 1f, 1f, 1f);
        renderHeldItems(entity, ms, buffer, light);
    }

    private void renderHeldItems(T entity, MatrixStack ms, IRenderTypeBuffer buffer, int light) {
        // Maps main and off hand to physical sides: for a right-handed entity the main-hand stack
        // goes right, and for a left-handed one the main-hand stack goes left and the off-hand
        // stack goes right.
        ItemStack rightHand = entity.func_184591_cq() == HandSide.RIGHT ? entity.func_184614_ca() : entity.func_184592_cb();
        ItemStack leftHand = entity.func_184591_cq() == HandSide.RIGHT ? entity.func_184592_cb() : entity.func_184614_ca();

        // Empty stacks are skipped; each side is handled on its own, right before left.
        if (!rightHand.func_190926_b()) {
            renderItemInHand(entity, rightHand, HandSide.RIGHT, ms, buffer, light);
        }

        if (!leftHand.func_190926_b()) {
            renderItemInHand(entity, leftHand, HandSide.LEFT, ms, buffer, light);
        }
    }

    private void renderItemInHand(T entity, ItemStack stack, HandSide side, MatrixStack ms, IRenderTypeBuffer buffer, int light) {
        // The push here and the pop at the end keep every arm, scale and rotation step local to
        // this item, so the second hand and later layers start from an untouched stack.
        ms.func_227860_a_();

        // Follow the arm's rotation
        translateToHand(side, ms);

        // Position the item in the hand
        float scale = 2.2F;
        // Scaling before the translation below multiplies its offsets, e.g. the -0.625 z step
        // becomes -0.625 × 2.2 = -1.375 units in the arm's rotated frame.
        ms.func_227862_a_(scale, scale, scale);
        ms.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-90));
        ms.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180F));


        boolean left = side == HandSide.LEFT;

        // The side offset is mirrored: +1/16 for the right hand, -1/16 for the left.
        ms.func_227861_a_((left ? -1 : 1) / 16.0, 0.125, -0.625);
        // The left flag picks the third-person left-hand transform and tells the item renderer the
        // item is held in the left hand.
        Minecraft.func_71410_x().func_175597_ag().func_228397_a_(
            entity, stack,
            left ? ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND : ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND,
            left, ms, buffer, light
        );

        ms.func_227865_b_();
    }

    private void translateToHand(HandSide side, MatrixStack ms) {
        if (side == HandSide.RIGHT) {
            model.rightArm.func_228307_a_(ms);
        } else {
            model.leftArm.func_228307_a_(ms);
        }
        // After the arm part's own pivot and rotation are applied, this moves 0.75 along the arm's
        // y axis, so the item origin sits that far from the arm pivot rather than at it.
        ms.func_227861_a_(0.0, 0.75, 0.0);
    }

    /**
     * Returns the same model instance this layer draws; render re-poses it every frame.
     */
    public SeiryuHeavyPointModel<T> getModel() {
        return model;
    }
}
