// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

/** The base mod's weapons this mod names: its famous swords, a kanabo, an umbrella and its guns. */
public class ModWeapons {
    public static final RegistryObject<Item> ACE = sword("ace", 8);
    public static final RegistryObject<Item> AME_NO_HABAKIRI = sword("ame_no_habakiri", 8);
    public static final RegistryObject<Item> ENMA = sword("enma", 9);
    public static final RegistryObject<Item> GRYPHON = sword("gryphon", 9);
    public static final RegistryObject<Item> MURAKUMOGIRI = sword("murakumogiri", 10);
    public static final RegistryObject<Item> NIDAI_KITETSU = sword("nidai_kitetsu", 8);
    public static final RegistryObject<Item> SHUSUI = sword("shusui", 8);
    public static final RegistryObject<Item> WADO_ICHIMONJI = sword("wado_ichimonji", 8);
    public static final RegistryObject<Item> HASSAIKAI = sword("hassaikai", 10);
    public static final RegistryObject<Item> UMBRELLA = item("umbrella");
    public static final RegistryObject<Item> BAZOOKA = item("bazooka");
    public static final RegistryObject<Item> FLINTLOCK = item("flintlock");
    public static final RegistryObject<Item> SENRIKU = item("senriku");

    private static RegistryObject<Item> sword(String id, int damage) {
        return ModRegistration.register(ForgeRegistries.ITEMS, id, new ModSwordItem(damage, -2.4F, 1500));
    }

    private static RegistryObject<Item> item(String id) {
        return ModRegistration.register(ForgeRegistries.ITEMS, id, new Item(new Item.Properties().func_200917_a(1)));
    }
}
