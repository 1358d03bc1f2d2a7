/*
 * Holds two optional item tags, zazaaddon:is_scythe and zazaaddon:is_shield, created through
 * Forge's ItemTags.createOptional so each resolves to an empty tag instead of failing when no data
 * defines it.
 */
package net.fensania.zazaaddon.init;

import net.minecraft.item.Item;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.Tags;

public class ZazaTags {
    public static class Items {
        public static final Tags.IOptionalNamedTag<Item> SCYTHE = ItemTags.createOptional(new ResourceLocation("zazaaddon", "is_scythe"));
        public static final Tags.IOptionalNamedTag<Item> SHIELD = ItemTags.createOptional(new ResourceLocation("zazaaddon", "is_shield"));
        private static void init() {}
        
    }
}
