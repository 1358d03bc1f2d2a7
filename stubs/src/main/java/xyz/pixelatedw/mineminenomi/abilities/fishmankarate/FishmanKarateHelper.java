// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.fishmankarate;

import net.minecraft.entity.LivingEntity;

/** Fishman karate helpers. */
public class FishmanKarateHelper {

    /** In water, or standing in rain. */
    public static boolean isInWater(LivingEntity entity) {
        return entity.func_70026_G();
    }
}
