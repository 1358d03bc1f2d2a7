/*
 * Recomputes the tab-list display name of every player in the client connection's player list, and
 * does nothing when there is no connection.
 */
package net.fensania.zazaaddon.client.util;

import net.fensania.zazaaddon.client.bounty.ClientTabNameApplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public final class TabListRefreshUtil {

    public static void forceRefresh() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.func_147114_u() == null) return;

        for (NetworkPlayerInfo info :
                mc.func_147114_u().func_175106_d()) {

            // Each pass starts from the plain profile name rather than the current display name,
            // then hands it to ClientTabNameApplier.
            ITextComponent base =
                    new StringTextComponent(
                            info.func_178845_a().getName()
                    );

            ITextComponent decorated =
                    ClientTabNameApplier.apply(info, base);

            info.func_178859_a(decorated);
        }
    }
}
