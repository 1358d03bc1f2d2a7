// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.entity.model.IHasArm;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.vector.Vector3f;

/** The items in an entity's hands, drawn at the model's arms. */
public class HeldItemLayer<T extends LivingEntity, M extends EntityModel<T> & IHasArm> extends LayerRenderer<T, M> {
    public HeldItemLayer(IEntityRenderer<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean rightHanded = entity.func_184591_cq() == HandSide.RIGHT;
        ItemStack left = rightHanded ? entity.func_184592_cb() : entity.func_184614_ca();
        ItemStack right = rightHanded ? entity.func_184614_ca() : entity.func_184592_cb();
        renderArm(entity, right, ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, HandSide.RIGHT, matrixStack, buffer, packedLight);
        renderArm(entity, left, ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND, HandSide.LEFT, matrixStack, buffer, packedLight);
    }

    private void renderArm(T entity, ItemStack stack, ItemCameraTransforms.TransformType type, HandSide side,
            MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        if (stack.func_190926_b()) return;
        matrixStack.func_227860_a_();
        func_215332_c().func_225599_a_(side, matrixStack);
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-90.0F));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        boolean left = side == HandSide.LEFT;
        matrixStack.func_227861_a_((left ? -1 : 1) / 16.0F, 0.125D, -0.625D);
        Minecraft.func_71410_x().func_175597_ag().func_228397_a_(entity, stack, type, left, matrixStack, buffer, packedLight);
        matrixStack.func_227865_b_();
    }
}
