// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.math.vector.Matrix4f;

/**
 * Draws nothing; every draw call prints its text as one line "[draw] text" on System.out, with the
 * formatting codes (section sign plus one character) taken out, so a HUD can be read.
 */
public class FontRenderer {
    /** line height */
    public final int field_78288_b = 9;

    /** width of a string in font pixels: 6 per shown character, formatting codes take none */
    public int func_78256_a(String text) {
        if (text == null) return 0;
        return strip(text).length() * 6;
    }

    /** draw a string; returns the x after it */
    public int func_238421_b_(MatrixStack matrixStack, String text, float x, float y, int color) {
        return print(text, x);
    }

    /** draw a string with a shadow; returns the x after it */
    public int func_238405_a_(MatrixStack matrixStack, String text, float x, float y, int color) {
        return print(text, x);
    }

    /** render a string into a buffer with a given pose; returns the x after it */
    public int func_228079_a_(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
            IRenderTypeBuffer buffer, boolean transparent, int backgroundColor, int packedLight) {
        return print(text, x);
    }

    private int print(String text, float x) {
        if (text == null) return (int) x;
        System.out.println("[draw] " + strip(text));
        return (int) x + func_78256_a(text);
    }

    private static String strip(String text) {
        StringBuilder b = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            b.append(c);
        }
        return b.toString();
    }
}
