package net.fensania.zazaaddon.api.helper;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.init.ZazaTags;
import net.fensania.zazaaddon.items.ModScytheItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShieldItem;

public class ZazaItemHelper {
    /**
     * A null or empty stack is never a scythe. Tag membership counts first, then only a non-blunt
     * ModScytheItem counts.
     */
    public static boolean IsScythe(@Nullable ItemStack stack) {
        if(stack == null || stack.func_190926_b()) {
            return false;
        }
        // If the tag lookup throws IllegalStateException, the check falls through to the class
        // test instead of propagating.
        try {
            // Check if item is in the scythe tag
            if (stack.func_77973_b().func_206844_a(ZazaTags.Items.SCYTHE)) {
                return true;
            }
        } catch (IllegalStateException e) {
            // Tag lookup failed; proceed to other checks.
        }


        // Check if it's a ModScytheItem and NOT blunt (for known scythes)
        if (stack.func_77973_b() instanceof ModScytheItem) {
            return !((ModScytheItem) stack.func_77973_b()).isBlunt();
        }

        return false;
    }

    /**
     * Same order as IsScythe: the tag first, then any ShieldItem subclass.
     */
    public static boolean IsShield(@Nullable ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }
        // Check if item is in the tag first
        try {
            if (stack.func_77973_b().func_206844_a(ZazaTags.Items.SHIELD)) {
                return true;
            }
        } catch (IllegalStateException e) {
            // Fallback
        }

        // Fallback to instanceof
        return stack.func_77973_b() instanceof ShieldItem;
    }
}
