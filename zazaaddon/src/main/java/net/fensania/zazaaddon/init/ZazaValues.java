package net.fensania.zazaaddon.init;

import net.minecraft.util.ResourceLocation;

/**
 * The addon's race and fighting-style ids, compared with IEntityStats.getRace() and
 * getFightingStyle() the way MMnM's own ModValues ids are. The race ids are the ids ZaZaRaces
 * registers; the style ids are those of the styles in ZaZaFightingStyles.
 */
public final class ZazaValues {
    public static final ResourceLocation GIANT = new ResourceLocation("zazaaddon", "giant");
    public static final ResourceLocation BUCCANEER = new ResourceLocation("zazaaddon", "buccaneer");

    public static final ResourceLocation SHIELD_STYLE = ZaZaFightingStyles.SHIELD_STYLE.getId();
    public static final ResourceLocation REAPER_STYLE = ZaZaFightingStyles.REAPER_STYLE.getId();

    private ZazaValues() {
    }
}
