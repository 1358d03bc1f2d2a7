// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.init.ModRegistration;
import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

/** The cart addon's weapons this mod's bosses carry. */
public class CartWeapons {
    public static final RegistryObject<Item> HOLY_SPEAR = ModRegistration.register(ForgeRegistries.ITEMS, "cartaddon", "holy_spear", new ModSwordItem(10, -2.8F, 2000));
    public static final RegistryObject<Item> WETTON_AXE = ModRegistration.register(ForgeRegistries.ITEMS, "cartaddon", "wetton_axe", new ModSwordItem(11, -3.0F, 2000));
    public static final RegistryObject<Item> REINFORCED_SENRIKU = ModRegistration.register(ForgeRegistries.ITEMS, "cartaddon", "reinforced_senriku", new Item(new Item.Properties().func_200917_a(1)));
}
