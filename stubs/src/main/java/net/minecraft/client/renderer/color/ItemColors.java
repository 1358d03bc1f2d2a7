// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

/** Item tint handlers by item. */
public class ItemColors {
    private final Map<Item, IItemColor> colors = new HashMap<>();

    /** register a tint handler for these items */
    public void func_199877_a(IItemColor color, IItemProvider... items) {
        for (IItemProvider item : items) colors.put(item.func_199767_j(), color);
    }

    /** the tint of a stack's layer; -1 when no handler is registered for its item */
    public int func_186728_a(ItemStack stack, int tintIndex) {
        IItemColor color = colors.get(stack.func_77973_b());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
