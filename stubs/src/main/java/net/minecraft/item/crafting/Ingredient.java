// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item.crafting;

/** What can go in a recipe slot (or repair an item): any stack of one of its items. */
public class Ingredient implements java.util.function.Predicate<net.minecraft.item.ItemStack> {
    private final java.util.List<net.minecraft.item.Item> items;

    private Ingredient(java.util.List<net.minecraft.item.Item> items) {
        this.items = items;
    }

    /** An ingredient matching any of these items. */
    public static Ingredient func_199804_a(net.minecraft.util.IItemProvider... items) {
        java.util.List<net.minecraft.item.Item> list = new java.util.ArrayList<>();
        for (net.minecraft.util.IItemProvider p : items) {
            list.add(p.func_199767_j());
        }
        return new Ingredient(list);
    }

    @Override
    public boolean test(net.minecraft.item.ItemStack stack) {
        return stack != null && !stack.func_190926_b() && items.contains(stack.func_77973_b());
    }
}
