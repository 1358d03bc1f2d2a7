/*
 * Prefixes a player's tab-list name with a bracketed title from ClientTabVisualCache. It returns
 * the base name unchanged when the config flag is off, when ClientBountyCache is not ready, or
 * when the player has no visual data or an empty title.
 */
package net.fensania.zazaaddon.client.bounty;

import java.util.UUID;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.network.data.TabVisualData;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;

public final class ClientTabNameApplier {

    private ClientTabNameApplier() {}

    public static ITextComponent apply(NetworkPlayerInfo info, ITextComponent base) {
        if (base == null) return null;

        // CONFIG CHECK
        if (!ZaZaCommonConfig.ENABLE_TAB_TITLES.get()) return base;

        // CACHE NOT READY YET
        if (!ClientBountyCache.isReady()) return base;

        // Readiness is taken from ClientBountyCache, not ClientTabVisualCache, so a ready bounty
        // cache with no visual entry for this UUID still falls back to base.
        UUID uuid = info.func_178845_a().getId();

        TabVisualData visual = ClientTabVisualCache.get(uuid);
        if (visual == null) return base;

        if (visual.title == null || visual.title.isEmpty()) return base;

        return build(base, visual.title, visual.primaryColor, visual.secondaryColor);
    }

    private static ITextComponent build(
            ITextComponent base,
            String title,
            int primaryColor,
            int secondaryColor
    ) {

        // Builds "[ " in the secondary colour, then the title styled with the primary colour and
        // func_240713_a_(true), then " ] " in the secondary colour, and appends base last with its
        // own style.
        return new StringTextComponent("[ ")
                .func_230530_a_(Style.field_240709_b_.func_240718_a_(Color.func_240743_a_(secondaryColor)))
                .func_230529_a_(new StringTextComponent(title)
                        .func_230530_a_(Style.field_240709_b_
                                .func_240713_a_(true)
                                .func_240718_a_(Color.func_240743_a_(primaryColor))
                        )
                )
                .func_230529_a_(new StringTextComponent(" ] ")
                        .func_230530_a_(Style.field_240709_b_.func_240718_a_(Color.func_240743_a_(secondaryColor)))
                )
                .func_230529_a_(base);
    }
}
