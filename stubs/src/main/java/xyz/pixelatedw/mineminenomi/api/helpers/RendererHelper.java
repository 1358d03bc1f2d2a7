// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.helpers;

import com.mojang.blaze3d.matrix.MatrixStack;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** The base mod's drawing helpers; icons are textures, so the stand-in draws nothing. */
public class RendererHelper {
    /** draws an ability's icon at x, y (z level) with a width and height */
    public static void drawAbilityIcon(AbilityCore<?> core, MatrixStack matrixStack, int x, int y, int z, float width, float height) {
    }
}
