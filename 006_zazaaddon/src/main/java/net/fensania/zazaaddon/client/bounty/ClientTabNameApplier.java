/*
 * Prefixes a player-list name with a bracketed, coloured title looked up in ClientTabVisualCache
 * by the entry's profile id. apply returns base unchanged when the static switch is off, when the
 * entry or id is missing, or when no non-empty title is cached. Otherwise build wraps a derived
 * component of base. setEnabled flips the one shared flag for all later calls.
 */
package net.fensania.zazaaddon.client.bounty;

import java.util.UUID;

import net.fensania.zazaaddon.network.data.TabVisualData;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;

public final class ClientTabNameApplier {

    private static boolean ENABLED = true;

    private ClientTabNameApplier() {
    }

    public static void setEnabled(boolean value) {
        ENABLED = value;
    }

    public static ITextComponent apply(NetworkPlayerInfo info, ITextComponent base) {

        // A null base gives null back rather than an empty component, and this check comes before
        // the enabled flag.
        if (base == null) {
            return null;
        }
        if (!ENABLED) {
            return base;
        }
        if (info == null || info.func_178845_a() == null) {
            return base;
        }
        UUID uuid = info.func_178845_a().getId();
        if (uuid == null) {
            return base;
        }
        TabVisualData visual = ClientTabVisualCache.get(uuid);
        if (visual == null) {
            return base;
        }
        // A cached entry whose title is null or empty counts the same as no entry.
        if (visual.title == null || visual.title.isEmpty()) {
            return base;
        }
        return build(base.func_230532_e_(), visual);
    }

    /**
     * The result reads "[ title ] name". The brackets use secondaryColor, the title uses
     * primaryColor with an extra style flag, and base is appended last so its own styling is kept.
     */
    private static ITextComponent build(ITextComponent base, TabVisualData visual) {

        IFormattableTextComponent prefix =
                new StringTextComponent("[ ")
                        .func_230530_a_(Style.field_240709_b_
                                .func_240718_a_(Color.func_240743_a_(visual.secondaryColor)));

        IFormattableTextComponent title =
                new StringTextComponent(visual.title)
                        .func_230530_a_(Style.field_240709_b_
                                .func_240713_a_(true)
                                .func_240718_a_(Color.func_240743_a_(visual.primaryColor)));

        IFormattableTextComponent suffix =
                new StringTextComponent(" ] ")
                        .func_230530_a_(Style.field_240709_b_
                                .func_240718_a_(Color.func_240743_a_(visual.secondaryColor)));

        return prefix
                .func_230529_a_(title)
                .func_230529_a_(suffix)
                .func_230529_a_(base);
    }
}
