// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

/** Held-item drawing; hands a non-empty stack to the item renderer. */
public class FirstPersonRenderer {
    private final ItemRenderer itemRenderer;

    public FirstPersonRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    /** render the item on one side of an entity */
    public void func_228397_a_(LivingEntity entity, ItemStack stack, ItemCameraTransforms.TransformType transformType,
            boolean leftHand, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        if (stack.func_190926_b()) return;
        itemRenderer.func_229109_a_(entity, stack, transformType, leftHand, matrixStack, buffer, entity.field_70170_p,
                packedLight, OverlayTexture.field_229196_a_);
    }
}
