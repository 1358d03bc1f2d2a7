// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

/** Screen drawing helpers; rectangles and textures draw nothing. */
public abstract class AbstractGui {
    /** fill a rectangle with a colour */
    public static void func_238467_a_(MatrixStack matrixStack, int minX, int minY, int maxX, int maxY, int color) {
    }

    /** draw a part of the bound texture */
    public static void func_238463_a_(MatrixStack matrixStack, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
    }
}
