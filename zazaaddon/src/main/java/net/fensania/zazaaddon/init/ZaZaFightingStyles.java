/*
 * Registers two character-creator fighting styles through WyRegistry.registerStyle. Each style
 * comes from a lambda that builds a SelectionInfo with an icon texture, fills its top and bottom
 * ability lists with AbilityCore singletons, and wraps it in a StyleId. The registrations run as
 * static field initializers, in declaration order, when the class is first initialized.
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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.charactercreator.CharacterCreatorSelectionMap;
import xyz.pixelatedw.mineminenomi.api.charactercreator.StyleId;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

public class ZaZaFightingStyles {

    /**
     * Leaves the bus unused; calling it initializes the class, and Java runs both field
     * initializers below first, even though they are declared after this method.
     */
    public static void register(IEventBus bus) {
    }

    public static final RegistryObject<StyleId> SHIELD_STYLE = WyRegistry.registerStyle("shield_style", () -> {
        // The icon is resolved under the "zazaaddon" namespace, so the PNG must sit at this path
        // in the mod's own assets.
        CharacterCreatorSelectionMap.SelectionInfo info = new CharacterCreatorSelectionMap.SelectionInfo(new ResourceLocation("zazaaddon", "textures/abilities/shieldstyle/style_shield.png"));
        // The shield style splits its seven abilities into four for the top list and three for the
        // bottom list.
        info.addTopAbilities(new AbilityCore[]{
                ReflectEdge.INSTANCE,
                UltimateGuard.INSTANCE,
                GuardianStep.INSTANCE,
                ShieldToss.INSTANCE
        });
        info.addBottomAbilities(new AbilityCore[]{
                WarriorsValor.INSTANCE,
                FullCounter.INSTANCE,
                ShieldQuakeSmash.INSTANCE
        });
        // The two styles differ in the final StyleId argument, 16 here and 17 for the reaper
        // style; both pass true.
        return new StyleId(info, true, 16);
    });

    public static final RegistryObject<StyleId> REAPER_STYLE = WyRegistry.registerStyle("reaper_style", () -> {
        CharacterCreatorSelectionMap.SelectionInfo info = new CharacterCreatorSelectionMap.SelectionInfo(new ResourceLocation("zazaaddon", "textures/abilities/alts/reaperstyle.png"));
        info.addTopAbilities(new AbilityCore[]{
                SoulReapAbility.INSTANCE,
                SoulGuillotineAbility.INSTANCE,
                SoulStealAbility.INSTANCE,
                SoulPassiveAbility.INSTANCE,
                CatastropheAbility.INSTANCE,
                LifeStealBeamAbility.INSTANCE,
                SoulStealBeamAbility.INSTANCE
        });
        // All seven reaper abilities go in the top list, and the bottom list is given an empty
        // array rather than null.
        info.addBottomAbilities(new AbilityCore[0]);
        return new StyleId(info, true, 17);
    });
}
