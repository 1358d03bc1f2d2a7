// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

/** Item model properties by item and property name (client side). */
public class ItemModelsProperties {
    private static final Map<Item, Map<ResourceLocation, IItemPropertyGetter>> PROPERTIES = new HashMap<>();

    /** register a property of an item (a later one with the same name replaces it) */
    public static void func_239418_a_(Item item, ResourceLocation name, IItemPropertyGetter getter) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, getter);
    }

    /** the property of an item, or null */
    @Nullable
    public static IItemPropertyGetter func_239417_a_(Item item, ResourceLocation name) {
        Map<ResourceLocation, IItemPropertyGetter> map = PROPERTIES.get(item);
        return map == null ? null : map.get(name);
    }
}
