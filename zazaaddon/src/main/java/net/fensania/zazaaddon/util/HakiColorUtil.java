/*
 * Returns an entity's haoshoku colour from HakiHelper with the top 8 bits cleared, e.g. 0xAA123456
 * gives 0x123456, or 0xFF7A00 if the lookup throws.
 */
package net.fensania.zazaaddon.util;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;

public final class HakiColorUtil {
    private HakiColorUtil() {}

    /** 取 OP 的霸气颜色 RGB（24-bit）。失败回退 0xFF7A00。 */
    public static int getHakiRGB(LivingEntity le) {
        try { return HakiHelper.getHaoshokuColour(le) & 0xFFFFFF; }
        catch (Throwable ignored) { return 0xFF7A00; }
    }
}
