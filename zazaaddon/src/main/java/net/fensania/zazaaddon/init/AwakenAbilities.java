/*
 * Collects the mod's extra abilities into one array and registers them in one call at startup.
 * register first hands IsaiahRegistry.ABILITIES to the given event bus. It then passes every array
 * element, in array order, to IsaiahRegistry.registerAbility, and last creates an ability command
 * group named AWAKEN whose supplier returns that same array. Because the array initializer reads
 * each ability class's static INSTANCE field, first use of this class initializes every one of
 * those ability classes. Adding an ability here means adding its INSTANCE to the array; the
 * registration code needs no change.
 */
package net.fensania.zazaaddon.init;

import java.util.Arrays;

import net.fensania.zazaaddon.abilities.KaidoIkokuAbility;
import net.fensania.zazaaddon.abilities.NewDivineDepartureAbility;
import net.fensania.zazaaddon.abilities.armor.BlackbeardDarkMatterPullAbility;
import net.fensania.zazaaddon.abilities.armor.DoffyParasiteStringsAbility;
import net.fensania.zazaaddon.abilities.armor.GuraResistanceAbility;
import net.fensania.zazaaddon.abilities.armor.HakiDashAbilityForShanksArmor;
import net.fensania.zazaaddon.abilities.armor.KaidoThunderScalesAbility;
import net.fensania.zazaaddon.abilities.awaken.AowAwaken;
import net.fensania.zazaaddon.abilities.awaken.BariAwaken;
import net.fensania.zazaaddon.abilities.awaken.BlackLegAwaken;
import net.fensania.zazaaddon.abilities.awaken.BomuAwaken;
import net.fensania.zazaaddon.abilities.awaken.CyborgArmAwaken;
import net.fensania.zazaaddon.abilities.awaken.CyborgAwaken;
import net.fensania.zazaaddon.abilities.awaken.DiamondAwaken;
import net.fensania.zazaaddon.abilities.awaken.DoaAwaken;
import net.fensania.zazaaddon.abilities.awaken.DragonRush;
import net.fensania.zazaaddon.abilities.awaken.FishmanAwaken;
import net.fensania.zazaaddon.abilities.awaken.GasuAwaken;
import net.fensania.zazaaddon.abilities.awaken.GoeAwaken;
import net.fensania.zazaaddon.abilities.awaken.GoroAwaken;
import net.fensania.zazaaddon.abilities.awaken.HeavenSlashAbility;
import net.fensania.zazaaddon.abilities.awaken.HumanWill;
import net.fensania.zazaaddon.abilities.awaken.IceAwaken;
import net.fensania.zazaaddon.abilities.awaken.KaruAwaken;
import net.fensania.zazaaddon.abilities.awaken.MaguAwaken;
import net.fensania.zazaaddon.abilities.awaken.ManeAwaken;
import net.fensania.zazaaddon.abilities.awaken.MeraAwaken;
import net.fensania.zazaaddon.abilities.awaken.MeroAwaken;
import net.fensania.zazaaddon.abilities.awaken.MiniAwaken;
import net.fensania.zazaaddon.abilities.awaken.MinkAwaken;
import net.fensania.zazaaddon.abilities.awaken.MochiAwaken;
import net.fensania.zazaaddon.abilities.awaken.MokuAwaken;
import net.fensania.zazaaddon.abilities.awaken.MoriAwaken;
import net.fensania.zazaaddon.abilities.awaken.NagiAwaken;
import net.fensania.zazaaddon.abilities.awaken.NetsuAwaken;
import net.fensania.zazaaddon.abilities.awaken.NoroAwaken;
import net.fensania.zazaaddon.abilities.awaken.NumaAwaken;
import net.fensania.zazaaddon.abilities.awaken.OpeAwaken;
import net.fensania.zazaaddon.abilities.awaken.OtoAwaken;
import net.fensania.zazaaddon.abilities.awaken.ParameciaPassive;
import net.fensania.zazaaddon.abilities.awaken.PawAwaken;
import net.fensania.zazaaddon.abilities.awaken.PikaAwaken;
import net.fensania.zazaaddon.abilities.awaken.QuakeAwaken;
import net.fensania.zazaaddon.abilities.awaken.ShockwavePunchAbility;
import net.fensania.zazaaddon.abilities.awaken.SnowAwaken;
import net.fensania.zazaaddon.abilities.awaken.SootAwaken;
import net.fensania.zazaaddon.abilities.awaken.SukeAwaken;
import net.fensania.zazaaddon.abilities.awaken.SunaAwaken;
import net.fensania.zazaaddon.abilities.awaken.SupaAwaken;
import net.fensania.zazaaddon.abilities.awaken.ZoanAwaken;
import net.fensania.zazaaddon.abilities.bigmom.CloudAbility;
import net.fensania.zazaaddon.abilities.bigmom.HeavenlyFireBlitzAbility;
import net.fensania.zazaaddon.abilities.bigmom.MaserSaberAbility;
import net.fensania.zazaaddon.abilities.bigmom.MiseryAbility2;
import net.fensania.zazaaddon.abilities.bigmom.SunAbility;
import net.fensania.zazaaddon.abilities.doctor.SyringeToss;
import net.fensania.zazaaddon.abilities.doctor.VitalSlash;
import net.fensania.zazaaddon.abilities.gura.safe.SafeGekishinAbility;
import net.fensania.zazaaddon.abilities.gura.safe.SafeKabutowariAbility;
import net.fensania.zazaaddon.abilities.gura.safe.SafeShimaYurashiAbility;
import net.fensania.zazaaddon.abilities.gura.safe.SafeShingenNoIchigekiAbility;
import net.fensania.zazaaddon.abilities.gura.safe.SafeTenchiMeidoAbility;
import net.fensania.zazaaddon.abilities.gura.safe.SafeWhitebeardUltimateAbility;
import net.fensania.zazaaddon.abilities.haki.HakiKiller;
import net.fensania.zazaaddon.abilities.haki.HakiSense;
import net.fensania.zazaaddon.abilities.haki.JoyBoyHaki;
import net.fensania.zazaaddon.abilities.haki.PreciseHaki;
import net.fensania.zazaaddon.abilities.haki.SoulDamagingHaki;
import net.fensania.zazaaddon.abilities.haki.WifiHaki;
import net.fensania.zazaaddon.abilities.misc.Ace;
import net.fensania.zazaaddon.abilities.misc.Ame;
import net.fensania.zazaaddon.abilities.misc.Enma;
import net.fensania.zazaaddon.abilities.misc.Gear2Rework;
import net.fensania.zazaaddon.abilities.misc.Gryphon;
import net.fensania.zazaaddon.abilities.misc.HakiFistAbility;
import net.fensania.zazaaddon.abilities.misc.Mura;
import net.fensania.zazaaddon.abilities.misc.Nidai;
import net.fensania.zazaaddon.abilities.misc.Shusui;
import net.fensania.zazaaddon.abilities.misc.TestAnimation;
import net.fensania.zazaaddon.abilities.misc.Wado;
import net.fensania.zazaaddon.abilities.misc.ZazaHikenAbility;
import net.fensania.zazaaddon.abilities.shields.ShieldBash;
import net.fensania.zazaaddon.abilities.yami.DarkPulse;
import net.fensania.zazaaddon.abilities.yami.DarkWorldAbility;
import net.fensania.zazaaddon.abilities.yami.YamiEngulfingDarkness;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraftforge.eventbus.api.IEventBus;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.AbilityCommandGroup;

/**
 * Holds no state besides the static array. Each call to register repeats all three registration
 * steps, so calling it twice passes every ability to registerAbility twice and creates the AWAKEN
 * group again.
 */
public class AwakenAbilities {
    /**
     * The order of entries sets the order in which abilities reach registerAbility and the order
     * in which the AWAKEN group's supplier returns them. The field is final but its slots are not,
     * so replacing an element after register runs changes what the command group sees, while the
     * earlier registration keeps the old entry. An entry listed twice would be registered twice,
     * because nothing here removes duplicates. Blank lines and the banner comment only group
     * entries visually and have no effect on behaviour.
     */
    public static final AbilityCore<?>[] ALL_AWAKENED = new AbilityCore[] {
        PawAwaken.INSTANCE,
        QuakeAwaken.INSTANCE,
        GoeAwaken.INSTANCE,
        BomuAwaken.INSTANCE,
        NetsuAwaken.INSTANCE,
        DiamondAwaken.INSTANCE,
        SukeAwaken.InvisibleTatsumakiAbility.INSTANCE,

        BlackLegAwaken.INSTANCE,
        HeavenSlashAbility.INSTANCE,
        ShockwavePunchAbility.INSTANCE,
        DragonRush.INSTANCE,
        DoaAwaken.INSTANCE,
        OtoAwaken.INSTANCE,
        MiniAwaken.INSTANCE,
        KaruAwaken.INSTANCE,
        BariAwaken.INSTANCE,
        OpeAwaken.INSTANCE,
        SupaAwaken.INSTANCE,
        NagiAwaken.INSTANCE,
        MochiAwaken.INSTANCE,
        NoroAwaken.INSTANCE,
        ManeAwaken.INSTANCE,
        MeroAwaken.INSTANCE,
        MokuAwaken.INSTANCE,
        MeraAwaken.INSTANCE,
        MaguAwaken.INSTANCE,

        PreciseHaki.INSTANCE,
        SunaAwaken.INSTANCE,
        GasuAwaken.INSTANCE,
        JoyBoyHaki.INSTANCE,
        HakiKiller.INSTANCE,
        SoulDamagingHaki.INSTANCE,
        WifiHaki.INSTANCE,

        Ace.INSTANCE,
        VitalSlash.INSTANCE,
        SyringeToss.INSTANCE,
        IceAwaken.INSTANCE,
        GoroAwaken.INSTANCE,
        SnowAwaken.INSTANCE,
        NumaAwaken.INSTANCE,
        MoriAwaken.INSTANCE,
        HakiFistAbility.INSTANCE,
        SootAwaken.INSTANCE,

        Enma.INSTANCE, 
        Mura.INSTANCE,
        Ame.INSTANCE, 
        Gryphon.INSTANCE, 
        TestAnimation.INSTANCE,
        ZazaHikenAbility.INSTANCE,
        Gear2Rework.INSTANCE, 

        // ===== SAFE AWAKEN =====
        SafeGekishinAbility.INSTANCE,
        SafeKabutowariAbility.INSTANCE,
        SafeShimaYurashiAbility.INSTANCE,
        SafeShingenNoIchigekiAbility.INSTANCE,
        SafeTenchiMeidoAbility.INSTANCE,
        SafeWhitebeardUltimateAbility.INSTANCE,

        DarkWorldAbility.INSTANCE,
        ParameciaPassive.INSTANCE,
        YamiEngulfingDarkness.INSTANCE,
        DarkPulse.INSTANCE,

        HakiSense.INSTANCE,
        Nidai.INSTANCE,
        Shusui.INSTANCE,
        Wado.INSTANCE,

        ShieldBash.INSTANCE,
        AowAwaken.INSTANCE,

        CyborgAwaken.INSTANCE,
        FishmanAwaken.INSTANCE,
        CyborgArmAwaken.INSTANCE,
        HumanWill.INSTANCE,
        GuraResistanceAbility.INSTANCE,
        BlackbeardDarkMatterPullAbility.INSTANCE,
        DoffyParasiteStringsAbility.INSTANCE,
        KaidoThunderScalesAbility.INSTANCE,
        HakiDashAbilityForShanksArmor.INSTANCE,

        ZoanAwaken.INSTANCE,
        PikaAwaken.INSTANCE,
        MinkAwaken.INSTANCE,

        NewDivineDepartureAbility.INSTANCE,
        KaidoIkokuAbility.INSTANCE,
        SunAbility.INSTANCE,
        CloudAbility.INSTANCE,
        MiseryAbility2 .INSTANCE,
        HeavenlyFireBlitzAbility.INSTANCE,
        MaserSaberAbility.INSTANCE

    };

    /**
     * Takes the event bus on which IsaiahRegistry.ABILITIES is registered. The three steps run in
     * sequence, so the command group is created only after every array element has gone through
     * registerAbility.
     */
    public static void register(IEventBus eventBus) {
        // Attaches IsaiahRegistry.ABILITIES to the bus before any ability is passed to
        // registerAbility on the next line. Keeping this call first preserves that order.
        IsaiahRegistry.ABILITIES.register(eventBus);
        // Streams the array and calls registerAbility once per element, left to right. For
        // example, PawAwaken.INSTANCE is passed first and MaserSaberAbility.INSTANCE last.
        Arrays.stream(ALL_AWAKENED).forEach(IsaiahRegistry::registerAbility);
        // The lambda returns the live ALL_AWAKENED reference rather than a copy, so each time the
        // supplier is invoked it yields the array's current contents. The group name is the
        // literal AWAKEN.
        AbilityCommandGroup.create("AWAKEN", () -> ALL_AWAKENED);
    }
}
