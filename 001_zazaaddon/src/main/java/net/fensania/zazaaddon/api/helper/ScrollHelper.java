package net.fensania.zazaaddon.api.helper;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;

/**
 * Static helpers only; the private constructor stops instances.
 */
public final class ScrollHelper {
    private ScrollHelper() {}

    /**
     * Create a Drop Chance Scroll (paper) tagged with the given drop chance value.
     * @param percent the drop chance stored on the scroll
     */
    public static ItemStack createDropChanceScroll(int percent) {
        ItemStack paper = new ItemStack(Items.field_151121_aF);
        paper.func_200302_a(new StringTextComponent("No Drop Chance Scroll (" + percent + "%)"));

        // Scroll data goes in a "zaza_scroll" compound holding type "dropchance" and the int
        // value. Code that reads scrolls must use these same keys.
        CompoundNBT tag = paper.func_196082_o();
        CompoundNBT data = new CompoundNBT();
        data.func_74778_a("type", "dropchance");
        data.func_74768_a("value", percent);
        tag.func_218657_a("zaza_scroll", data);

        return paper;
    }
}
