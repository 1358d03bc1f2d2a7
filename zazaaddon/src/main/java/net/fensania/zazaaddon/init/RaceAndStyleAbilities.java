package net.fensania.zazaaddon.init;

import java.util.Arrays;

import net.fensania.zazaaddon.abilities.armor.BigMomIkokuAbility;
import net.fensania.zazaaddon.abilities.armor.ZephArmorSpeedAbility;
import net.fensania.zazaaddon.abilities.awaken.ZushiAwakening;
import net.fensania.zazaaddon.abilities.buccaneers.BuccaneerFortitude;
import net.fensania.zazaaddon.abilities.buccaneers.BuccaneerPassive;
import net.fensania.zazaaddon.abilities.buccaneers.BuccaneerPunch;
import net.fensania.zazaaddon.abilities.buccaneers.BuccaneerRage;
import net.fensania.zazaaddon.abilities.buccaneers.BuccaneerRampage;
import net.fensania.zazaaddon.abilities.buccaneers.BuccaneerRush;
import net.fensania.zazaaddon.abilities.buccaneers.TitanGuard;
import net.fensania.zazaaddon.abilities.buccaneers.WillOfOppression;
import net.fensania.zazaaddon.abilities.devilassim.DevilAssimForm;
import net.fensania.zazaaddon.abilities.devilassim.DevilBlast;
import net.fensania.zazaaddon.abilities.giantrace.GiantBlockBreakPassive;
import net.fensania.zazaaddon.abilities.giantrace.GiantCompanion;
import net.fensania.zazaaddon.abilities.giantrace.GiantGrab;
import net.fensania.zazaaddon.abilities.giantrace.GiantLeaping;
import net.fensania.zazaaddon.abilities.giantrace.GiantPassive;
import net.fensania.zazaaddon.abilities.giantrace.GiantPunch;
import net.fensania.zazaaddon.abilities.giantrace.GiantTrample;
import net.fensania.zazaaddon.abilities.giantrace.HakokuSovereignty;
import net.fensania.zazaaddon.abilities.giantrace.IkokuSovereignty;
import net.fensania.zazaaddon.abilities.giantrace.Svalinn;
import net.fensania.zazaaddon.abilities.reaper.CatastropheAbility;
import net.fensania.zazaaddon.abilities.reaper.LifeStealBeamAbility;
import net.fensania.zazaaddon.abilities.reaper.SoulGuillotineAbility;
import net.fensania.zazaaddon.abilities.reaper.SoulPassiveAbility;
import net.fensania.zazaaddon.abilities.reaper.SoulReapAbility;
import net.fensania.zazaaddon.abilities.reaper.SoulStealAbility;
import net.fensania.zazaaddon.abilities.reaper.SoulStealBeamAbility;
import net.fensania.zazaaddon.abilities.shieldstyle.FullCounter;
import net.fensania.zazaaddon.abilities.shieldstyle.GuardianStep;
import net.fensania.zazaaddon.abilities.shieldstyle.ReflectEdge;
import net.fensania.zazaaddon.abilities.shieldstyle.ShieldQuakeSmash;
import net.fensania.zazaaddon.abilities.shieldstyle.ShieldToss;
import net.fensania.zazaaddon.abilities.shieldstyle.UltimateGuard;
import net.fensania.zazaaddon.abilities.shieldstyle.WarriorsValor;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraftforge.eventbus.api.IEventBus;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.AbilityCommandGroup;

/**
 * Collects the race abilities (giant, buccaneer, devil assimilation), the style abilities
 * (shield style, reaper style) and the remaining armour and awakening abilities in one array, so
 * registration and the RACE_AND_STYLE command group both read from the same list. The style
 * lists in ZaZaFightingStyles only fill the character creator; the cores are registered here.
 */
public class RaceAndStyleAbilities {
    public static final AbilityCore<?>[] ALL_RACE_AND_STYLE = new AbilityCore[] {
        // ===== GIANT =====
        GiantPassive.INSTANCE,
        GiantBlockBreakPassive.INSTANCE,
        GiantPunch.INSTANCE,
        GiantTrample.INSTANCE,
        GiantLeaping.INSTANCE,
        GiantGrab.INSTANCE,
        GiantCompanion.INSTANCE,
        IkokuSovereignty.INSTANCE,
        HakokuSovereignty.INSTANCE,
        Svalinn.INSTANCE,

        // ===== BUCCANEER =====
        BuccaneerPassive.INSTANCE,
        BuccaneerPunch.INSTANCE,
        BuccaneerRush.INSTANCE,
        BuccaneerRampage.INSTANCE,
        BuccaneerRage.INSTANCE,
        BuccaneerFortitude.INSTANCE,
        TitanGuard.INSTANCE,
        WillOfOppression.INSTANCE,

        // ===== DEVIL ASSIMILATION =====
        DevilAssimForm.INSTANCE,
        DevilBlast.INSTANCE,

        // ===== SHIELD STYLE =====
        ReflectEdge.INSTANCE,
        UltimateGuard.INSTANCE,
        GuardianStep.INSTANCE,
        ShieldToss.INSTANCE,
        WarriorsValor.INSTANCE,
        FullCounter.INSTANCE,
        ShieldQuakeSmash.INSTANCE,

        // ===== REAPER STYLE =====
        SoulPassiveAbility.INSTANCE,
        SoulReapAbility.INSTANCE,
        SoulGuillotineAbility.INSTANCE,
        SoulStealAbility.INSTANCE,
        CatastropheAbility.INSTANCE,
        LifeStealBeamAbility.INSTANCE,
        SoulStealBeamAbility.INSTANCE,

        // ===== ARMOUR / AWAKENING =====
        BigMomIkokuAbility.INSTANCE,
        ZephArmorSpeedAbility.INSTANCE,
        ZushiAwakening.INSTANCE
    };

    /**
     * Call this once during mod construction. The entries are queued on IsaiahRegistry.ABILITIES,
     * which AwakenAbilities.register attaches to the mod bus.
     */
    public static void register(IEventBus eventBus) {
        Arrays.stream(ALL_RACE_AND_STYLE).forEach(IsaiahRegistry::registerAbility);
        AbilityCommandGroup.create("RACE_AND_STYLE", () -> ALL_RACE_AND_STYLE);
    }
}
