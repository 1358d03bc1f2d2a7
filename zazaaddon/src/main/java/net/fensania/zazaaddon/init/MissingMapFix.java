package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Missing-mapping registry events fire on the FORGE bus.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MissingMapFix {

    // Ignores missing item mappings of this mod whose weapons are disabled.
    @SubscribeEvent
    public static void onMissingItems(RegistryEvent.MissingMappings<Item> event) {
        for (RegistryEvent.MissingMappings.Mapping<Item> miss : event.getAllMappings()) {
            // Only this mod's namespace is handled here, and other mods' mappings keep their
            // default action.
            if (!"zazaaddon".equals(miss.key.func_110624_b())) continue;

            String id = miss.key.func_110623_a(); // path without namespace
            // Mappings for enabled weapons are not ignored, so they are still reported as missing.
            if (!IsaiahRegistry.isWeaponEnabled(id)) {
                miss.ignore();
            }
        }
    }
}
