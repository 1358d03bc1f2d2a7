/*
 * Registers a tint handler for one weapon item that colours tint layer 0 from an RGB integer
 * stored in the stack's NBT under "ZazaHakiRGB". Stacks without that key, and all other layers,
 * render white, meaning untinted.
 */
package net.fensania.zazaaddon.client;

import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.util.IItemProvider;

public final class ZazaItemColors {

    private ZazaItemColors() {
    }

    public static void register() {
        ItemColors colors = Minecraft.func_71410_x().getItemColors();
        colors.func_199877_a((stack, tintIndex) -> {
            // Only layer 0 is tinted; returning white leaves other layers at their texture
            // colours.
            if (tintIndex != 0) {
                return 0xFFFFFF;
            }

            // The tag presence check comes first, so stacks without NBT never read a missing key.
            if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("ZazaHakiRGB")) {
                return stack.func_77978_p().func_74762_e("ZazaHakiRGB");
            }

            return 0xFFFFFF;
        }, (IItemProvider)ModWeapons.HAKIFISTRED.get());
    }
}
