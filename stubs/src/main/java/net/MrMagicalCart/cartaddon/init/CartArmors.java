// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.init.ModRegistration;
import xyz.pixelatedw.mineminenomi.items.armors.ModDyeableArmorItem;

/** The cart addon's capes this mod's bosses wear. */
public class CartArmors {
    public static final RegistryObject<ModDyeableArmorItem> DRIPPY_CAPE = ModRegistration.register(ForgeRegistries.ITEMS, "cartaddon", "drippy_cape", new ModDyeableArmorItem());
    public static final RegistryObject<ModDyeableArmorItem> ROYALTY_CAPE = ModRegistration.register(ForgeRegistries.ITEMS, "cartaddon", "royalty_cape", new ModDyeableArmorItem());
}
