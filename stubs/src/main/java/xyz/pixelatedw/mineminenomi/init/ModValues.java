// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.List;

import net.MrMagicalCart.cartaddon.init.CartAbilities;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Ids of the base mod's races, fighting styles and factions, and its list of devil fruits. */
public class ModValues {
    // races
    public static final ResourceLocation HUMAN = id("human");
    public static final ResourceLocation FISHMAN = id("fishman");
    public static final ResourceLocation CYBORG = id("cyborg");
    public static final ResourceLocation MINK = id("mink");
    // fighting styles
    public static final ResourceLocation SWORDSMAN = id("swordsman");
    public static final ResourceLocation BRAWLER = id("brawler");
    public static final ResourceLocation BLACK_LEG = id("black_leg");
    public static final ResourceLocation DOCTOR = id("doctor");
    public static final ResourceLocation ART_OF_WEATHER = id("art_of_weather");
    // factions
    public static final ResourceLocation PIRATE = id("pirate");
    public static final ResourceLocation MARINE = id("marine");
    public static final ResourceLocation REVOLUTIONARY = id("revolutionary_army");
    public static final ResourceLocation BOUNTY_HUNTER = id("bounty_hunter");
    public static final ResourceLocation BANDIT = id("bandit");
    public static final ResourceLocation CIVILIAN = id("civilian");
    public static final ResourceLocation WORLD_GOVERNMENT = id("world_government");
    public static final ResourceLocation ROGUE = id("rogue");

    /** Every devil fruit known here: the base mod's and the cart addon's. */
    public static final List<AkumaNoMiItem> DEVIL_FRUITS = new ArrayList<>();

    static {
        DEVIL_FRUITS.addAll(ModAbilities.getFruits());
        DEVIL_FRUITS.addAll(CartAbilities.getFruits());
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("mineminenomi", path);
    }
}
