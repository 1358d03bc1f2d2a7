// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Draws item stacks; the stand-in draws nothing. */
public class ItemRenderer {
    /** render an item held by an entity */
    public void func_229109_a_(LivingEntity entity, ItemStack stack, ItemCameraTransforms.TransformType transformType,
            boolean leftHand, MatrixStack matrixStack, IRenderTypeBuffer buffer, World world, int packedLight, int packedOverlay) {
    }

    /** render an item stack on its own (not held) */
    public void func_229110_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType, int packedLight,
            int packedOverlay, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
    }
}
