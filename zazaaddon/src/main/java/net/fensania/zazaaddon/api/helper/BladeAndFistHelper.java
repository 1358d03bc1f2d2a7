package net.fensania.zazaaddon.api.helper;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.init.ModValues;

/**
 * Sorts fighting styles into those that fight with fists and those that do not.
 */
public class BladeAndFistHelper {

    /**
     * The fist styles are Brawler, Black Leg, Ryusoken and Hasshoken, the same four the fist
     * renderers draw for. A null style is not a fist style.
     */
    public static boolean isFistStyle(@Nullable ResourceLocation style) {
        return ModValues.BRAWLER.equals(style)
                || ModValues.BLACK_LEG.equals(style)
                || CartValues.RYUSOKEN.equals(style)
                || CartValues.HASSHOKEN.equals(style);
    }
}
