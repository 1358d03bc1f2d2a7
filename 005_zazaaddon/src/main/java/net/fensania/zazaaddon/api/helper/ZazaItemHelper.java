/*
 * Classifies item stacks by tag first and by item class second. IsScythe and IsShield return false
 * for a null stack or one where func_190926_b is true, and return true as soon as the matching tag
 * is found.
 */
package net.fensania.zazaaddon.api.helper;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.init.ZazaTags;
import net.fensania.zazaaddon.items.ModScytheItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShieldItem;

public class ZazaItemHelper {

    public static boolean IsScythe(@Nullable ItemStack aStack) {
        if (aStack == null || aStack.func_190926_b()) return false;

        if (aStack.func_77973_b().func_206844_a(ZazaTags.Items.SCYTHE))
            return true;

        // Reached only for untagged items. A ModScytheItem counts unless isBlunt is true, so a
        // tagged blunt scythe still returns true above.
        if (aStack.func_77973_b() instanceof ModScytheItem) {
            ModScytheItem scytheItem = (ModScytheItem) aStack.func_77973_b();

            if (!scytheItem.isBlunt())
                return true;

            return false;
        }

        return false;


    }

    public static boolean IsShield(@Nullable ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;

        if (stack.func_77973_b().func_206844_a(ZazaTags.Items.SHIELD))
            return true;

        if (stack.func_77973_b() instanceof ShieldItem)
            return true;
        return false;


    }
}
