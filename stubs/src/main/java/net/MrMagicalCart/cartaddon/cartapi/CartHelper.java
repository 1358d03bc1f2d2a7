// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.cartapi;

import java.time.LocalDate;
import java.time.Month;

/** The cart addon's small helpers. */
public class CartHelper {

    /** True during April (by the machine's clock). */
    public static boolean isApril() {
        return LocalDate.now().getMonth() == Month.APRIL;
    }
}
