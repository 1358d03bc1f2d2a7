// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

/** The base mod's items this mod gives or drops. */
public class ModItems {
    public static final RegistryObject<Item> SAKE_BOTTLE = item("sake_bottle", 16);
    public static final RegistryObject<Item> TIER_1_BOX = item("tier_1_box", 64);
    public static final RegistryObject<Item> TIER_2_BOX = item("tier_2_box", 64);
    public static final RegistryObject<Item> TIER_3_BOX = item("tier_3_box", 64);

    private static RegistryObject<Item> item(String id, int maxStack) {
        return ModRegistration.register(ForgeRegistries.ITEMS, id, new Item(new Item.Properties().func_200917_a(maxStack)));
    }
}
