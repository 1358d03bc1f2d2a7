// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** The cart addon's devil fruits this mod names (items with cartaddon: registry names). */
public class CartAbilities {
    private static final List<AkumaNoMiItem> FRUITS = new ArrayList<>();

    public static final AkumaNoMiItem GORU_GORU_NO_MI = fruit("goru_goru_no_mi", FruitType.LOGIA);
    public static final AkumaNoMiItem INU_INU_NO_MI_MODEL_CERBERUS = fruit("inu_inu_no_mi_model_cerberus", FruitType.MYTHICAL_ZOAN);
    public static final AkumaNoMiItem MOCHI_MOCHI_NO_MI = fruit("mochi_mochi_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem MORI_MORI_NO_MI = fruit("mori_mori_no_mi", FruitType.LOGIA);
    public static final AkumaNoMiItem SHIBO_SHIBO_NO_MI = fruit("shibo_shibo_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem SHIRO_SHIRO_NO_MI = fruit("shiro_shiro_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem TORI_TORI_NO_MI_MODEL_NUE = fruit("tori_tori_no_mi_model_nue", FruitType.MYTHICAL_ZOAN);
    public static final AkumaNoMiItem UO_UO_NO_MI_MODEL_SEIRYU = fruit("uo_uo_no_mi_model_seiryu", FruitType.MYTHICAL_ZOAN);

    private static AkumaNoMiItem fruit(String id, FruitType type) {
        return ModRegistration.fruit(FRUITS, "cartaddon", id, type);
    }

    static {
        // The abilities of the cart addon that the mod's mobs use through their goals, under ids made from their names.
        ability(net.MrMagicalCart.cartaddon.abilities.ryusoken.RyusokenBonusesAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.spear.AbsolutePierceAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.spear.DrillJabAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.spear.RapidRushAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.spear.SkySplitterDescentAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.spear.SpinStanceAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.spear.VaultAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.uouo.BoloBreathAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.uouo.KaifuAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.uouo.SeiryuChompAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.uouo.SeiryuHeavyPointAbility.INSTANCE);
        ability(net.MrMagicalCart.cartaddon.abilities.uouo.TatsumakiAbility.INSTANCE);
        // The ROOM the add-on's Ope awakening needs open.
        ability(net.MrMagicalCart.cartaddon.abilities.opeextra.ReworkedRoomAbility.INSTANCE);
    }

    private static void ability(AbilityCore<?> core) {
        ModRegistration.ability("cartaddon", core);
    }

    public static List<AkumaNoMiItem> getFruits() {
        return Collections.unmodifiableList(FRUITS);
    }
}
