package net.fensania.zazaaddon.init;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.charactercreator.CharacterCreatorSelectionMap;
import xyz.pixelatedw.mineminenomi.api.charactercreator.RaceId;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

/**
 * Registers the addon's races through WyRegistry, under the ids ZazaValues compares with.
 */
public class ZaZaRaces {

    /**
     * Empty. Calling it only forces class loading, which runs both registerRace calls.
     */
    public static void register(IEventBus bus) {
    }

    public static final RegistryObject<RaceId> GIANT = WyRegistry.registerRace(ZazaValues.GIANT.func_110623_a(),
            () -> new RaceId(new CharacterCreatorSelectionMap.SelectionInfo(ModResources.GIANT)));

    public static final RegistryObject<RaceId> BUCCANEER = WyRegistry.registerRace(ZazaValues.BUCCANEER.func_110623_a(),
            () -> new RaceId(new CharacterCreatorSelectionMap.SelectionInfo(ModResources.BUCCANEER)));
}
