/*
 * Builds a scroll ItemStack whose tag holds a zaza_scroll compound with type dropchance and the
 * given percentage. The stack also gets a custom name showing that percentage and three lore lines
 * explaining how to use it.
 */
package net.fensania.zazaaddon.api.helper;

import net.fensania.zazaaddon.init.MiscItems;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.text.StringTextComponent;

/**
 * Small utility for generating scroll items.
 */
public final class ScrollHelper {
    /**
     * The private constructor keeps the class usable only through its static method.
     */
    private ScrollHelper() {}

    /**
     * Creates a drop-chance scroll holding the provided chance percentage.
     */
    public static ItemStack createDropChanceScroll(int chancePercentage) {
        ItemStack scroll = new ItemStack(MiscItems.SCROLL.get());
        scroll.func_200302_a(new StringTextComponent("No Drop Chance Scroll (" + chancePercentage + "%)"));

        CompoundNBT tag = scroll.func_196082_o();
        CompoundNBT zaza = new CompoundNBT();
        zaza.func_74778_a("type", "dropchance");
        // The percentage is stored exactly as passed, with no range check, so 150 would be written
        // unchanged and shown as (150%).
        zaza.func_74768_a("value", chancePercentage);
        tag.func_218657_a("zaza_scroll", zaza);

        // The display compound is read from the tag and written back under the same key after Lore
        // is added, keeping whatever it already held.
        CompoundNBT display = tag.func_74775_l("display");
        ListNBT lore = new ListNBT();

        // Each lore entry is a JSON text component string with text and color keys.
        lore.add(StringNBT.func_229705_a_("{\"text\":\"Hold scroll in MAIN HAND\",\"color\":\"gray\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"Item in OFFHAND\",\"color\":\"gray\"}"));
        lore.add(StringNBT.func_229705_a_("{\"text\":\"Right-click to apply\",\"color\":\"yellow\"}"));

        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);

        return scroll;
    }

}
