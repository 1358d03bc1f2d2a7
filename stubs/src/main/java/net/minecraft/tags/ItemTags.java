// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.tags;

public class ItemTags {
    /** An item tag read from data/<namespace>/tags/items/<path>.json files; empty when none exists. */
    public static net.minecraftforge.common.Tags.IOptionalNamedTag<net.minecraft.item.Item> createOptional(net.minecraft.util.ResourceLocation name) {
        return new net.minecraftforge.common.Tags.OptionalNamedTag<>("items", name);
    }
}
