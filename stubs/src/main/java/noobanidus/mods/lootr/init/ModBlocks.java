// Stand-in for Lootr, written from this mod's calls; not Lootr's code.
package noobanidus.mods.lootr.init;

import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

import noobanidus.mods.lootr.blocks.LootrChestBlock;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/** Lootr's chest, lootr:lootr_chest, and its item, put straight into their registries. */
public class ModBlocks {
    public static final RegistryObject<LootrChestBlock> CHEST = ModRegistration.register(ForgeRegistries.BLOCKS, "lootr", "lootr_chest", new LootrChestBlock());
    public static final RegistryObject<Item> CHEST_ITEM = ModRegistration.register(ForgeRegistries.ITEMS, "lootr", "lootr_chest", new BlockItem(CHEST.get(), new Item.Properties()));
}
