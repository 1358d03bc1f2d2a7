// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.HandSide;

public interface IHasArm {
    /** moves the stack to the arm on that side */
    void func_225599_a_(HandSide side, MatrixStack matrixStack);
}
