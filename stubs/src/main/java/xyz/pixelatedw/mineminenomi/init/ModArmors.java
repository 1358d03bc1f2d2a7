// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.items.armors.ModDyeableArmorItem;

/** The base mod's capes this mod's bosses wear. */
public class ModArmors {
    public static final RegistryObject<ModDyeableArmorItem> FLUFFY_CAPE = ModRegistration.register(ForgeRegistries.ITEMS, "fluffy_cape", new ModDyeableArmorItem());
    public static final RegistryObject<ModDyeableArmorItem> PIRATE_CAPTAIN_CAPE = ModRegistration.register(ForgeRegistries.ITEMS, "pirate_captain_cape", new ModDyeableArmorItem());
}
