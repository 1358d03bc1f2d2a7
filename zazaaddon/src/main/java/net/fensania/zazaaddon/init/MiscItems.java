/*
 * Declares two items, a shard built as BlackShardItem and a plain Item, both placed in the same
 * ItemGroup and each registered through IsaiahRegistry.registerItemById with an id and a display
 * name.
 */
package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.fensania.zazaaddon.items.BlackShardItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

public final class MiscItems {
    /**
     * The lambda is a supplier, so the item object is only constructed when registerItemById or
     * its registry invokes it.
     */
    public static final RegistryObject<Item> BLACK_SHARD = IsaiahRegistry.registerItemById("black_shard", "Black Shard", () ->
            new BlackShardItem(new Item.Properties().func_200916_a(ItemGroup.field_78035_l)));
    public static final RegistryObject<Item> SCROLL = IsaiahRegistry.registerItemById("scroll", "Scroll", () ->
            new Item(new Item.Properties().func_200916_a(ItemGroup.field_78035_l)));

    public static void register(IEventBus bus) {

    }

    private MiscItems() {
    }
}
