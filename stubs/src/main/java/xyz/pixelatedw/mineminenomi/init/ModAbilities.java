// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** The base mod's devil fruits this mod names (each an item with a mineminenomi: registry name). */
public class ModAbilities {
    private static final List<AkumaNoMiItem> FRUITS = new ArrayList<>();

    public static final AkumaNoMiItem BARI_BARI_NO_MI = fruit("bari_bari_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem DEKA_DEKA_NO_MI = fruit("deka_deka_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem DOKU_DOKU_NO_MI = fruit("doku_doku_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem GOMU_GOMU_NO_MI = fruit("gomu_gomu_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem GORO_GORO_NO_MI = fruit("goro_goro_no_mi", FruitType.LOGIA);
    public static final AkumaNoMiItem GURA_GURA_NO_MI = fruit("gura_gura_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem HITO_HITO_NO_MI_DAIBUTSU = fruit("hito_hito_no_mi_model_daibutsu", FruitType.MYTHICAL_ZOAN);
    public static final AkumaNoMiItem ITO_ITO_NO_MI = fruit("ito_ito_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem JIKI_JIKI_NO_MI = fruit("jiki_jiki_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem KAME_KAME_NO_MI = fruit("kame_kame_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem KARU_KARU_NO_MI = fruit("karu_karu_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem MANE_MANE_NO_MI = fruit("mane_mane_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem SAI_SAI_NO_MI = fruit("sai_sai_no_mi", FruitType.ZOAN);
    public static final AkumaNoMiItem SUPA_SUPA_NO_MI = fruit("supa_supa_no_mi", FruitType.PARAMECIA);
    public static final AkumaNoMiItem USHI_USHI_NO_MI_GIRAFFE = fruit("ushi_ushi_no_mi_model_giraffe", FruitType.ZOAN);
    public static final AkumaNoMiItem YAMI_YAMI_NO_MI = fruit("yami_yami_no_mi", FruitType.LOGIA);
    public static final AkumaNoMiItem ZOU_ZOU_NO_MI = fruit("zou_zou_no_mi", FruitType.ZOAN);
    public static final AkumaNoMiItem ZOU_ZOU_NO_MI_MAMMOTH = fruit("zou_zou_no_mi_model_mammoth", FruitType.ANCIENT_ZOAN);
    public static final AkumaNoMiItem ZUSHI_ZUSHI_NO_MI = fruit("zushi_zushi_no_mi", FruitType.PARAMECIA);

    private static AkumaNoMiItem fruit(String id, FruitType type) {
        return ModRegistration.fruit(FRUITS, "mineminenomi", id, type);
    }

    static {
        // The abilities of the base mod that the mod's mobs use through their goals, under ids made from their names.
        ability(xyz.pixelatedw.mineminenomi.abilities.blackleg.BlackLegPassiveBonusesAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.brawler.BrawlerPassiveBonusesAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gomu.BazookaAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gomu.DawnWhipAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gomu.GatlingAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gomu.GearSecondAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gomu.GearThirdAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gomu.PistolAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.gura.ShatteringLeapAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.ito.BlackKnightAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.ito.KumoNoSugakiAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.ito.SoraNoMichiAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.ito.TorikagoAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.yami.BlackRoadAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.yami.BlackWorldAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.yami.KurouzuAbility.INSTANCE);
        // The haki a player trains (the mod's shield and haki checks look for them).
        ability(xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiImbuingAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility.INSTANCE);
        // The ones the add-on's own abilities ask about (unlock rules, karma).
        ability(xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiEmissionAbility.INSTANCE);
        ability(xyz.pixelatedw.mineminenomi.abilities.karu.KarmaAbility.INSTANCE);
    }

    private static void ability(AbilityCore<?> core) {
        ModRegistration.ability("mineminenomi", core);
    }

    /** Every fruit above, in order. */
    public static List<AkumaNoMiItem> getFruits() {
        return Collections.unmodifiableList(FRUITS);
    }
}
