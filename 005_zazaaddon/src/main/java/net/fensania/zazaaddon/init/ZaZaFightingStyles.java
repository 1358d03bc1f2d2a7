/*
 * Declares two fighting styles for the character creator through WyRegistry.registerStyle. Each
 * style is built by a supplier that fills a SelectionInfo with an icon texture and ability
 * instances, split into top and bottom groups, and wraps it in a StyleId. Both registrations sit
 * in static field initializers, so they run when the class is first initialized. Calling the empty
 * register method from elsewhere is enough to trigger that, even though its body does nothing.
 */
package net.fensania.zazaaddon.init;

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
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.charactercreator.CharacterCreatorSelectionMap;
import xyz.pixelatedw.mineminenomi.api.charactercreator.StyleId;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public class ZaZaFightingStyles {

    public static void register(IEventBus bus) {}


	/**
	 * Shield style puts four abilities in the top group and three in the bottom, in the order
	 * listed. Its icon is resolved under the zazaaddon namespace, so a texture must exist at that
	 * path in the mod's assets. The StyleId gets the flag true and the number 18; the reaper style
	 * below differs only in its number, 19.
	 */
	public static final RegistryObject<StyleId> SHIELD_STYLE = WyRegistry.registerStyle("shield_style", () -> {
	    CharacterCreatorSelectionMap.SelectionInfo selectionInfo = new CharacterCreatorSelectionMap.SelectionInfo(new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/style_shield.png"));
	    selectionInfo.addTopAbilities(ReflectEdge.INSTANCE, UltimateGuard.INSTANCE, GuardianStep.INSTANCE, ShieldToss.INSTANCE);
	    selectionInfo.addBottomAbilities(WarriorsValor.INSTANCE, FullCounter.INSTANCE, ShieldQuakeSmash.INSTANCE);
	    return new StyleId(selectionInfo, true, 18);
	});
	
	
	/**
	 * Reaper style lists all seven of its abilities in the top group. It calls addBottomAbilities
	 * with no arguments, which leaves the bottom group without entries.
	 */
	public static final RegistryObject<StyleId> REAPER_STYLE = WyRegistry.registerStyle("reaper_style", () -> {
	    CharacterCreatorSelectionMap.SelectionInfo selectionInfo = new CharacterCreatorSelectionMap.SelectionInfo(new ResourceLocation("zazaaddon", "textures/abilities/alts/reaperstyle.png"));
		selectionInfo.addTopAbilities(SoulReapAbility.INSTANCE,SoulGuillotineAbility.INSTANCE,SoulStealAbility.INSTANCE,SoulPassiveAbility.INSTANCE,CatastropheAbility.INSTANCE,LifeStealBeamAbility.INSTANCE,SoulStealBeamAbility.INSTANCE);
	    selectionInfo.addBottomAbilities();
	    return new StyleId(selectionInfo, true, 19);
	});
	
}
