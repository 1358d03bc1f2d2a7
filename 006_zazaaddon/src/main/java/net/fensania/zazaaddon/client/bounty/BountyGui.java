/*
 * Keeps a name-to-value cache of bounties and draws a panel at the right edge of the screen with
 * the viewer's own value plus the five highest cached entries. updateCache rebuilds the cache from
 * maps keyed by UUID, and setCurrentBounty stores the header value. render reads both of these on
 * every call, so it shows whatever was last stored until the two setters run again. All state is
 * static and shared across calls.
 */
package net.fensania.zazaaddon.client.bounty;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.TextFormatting;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class BountyGui extends AbstractGui {

    /**
     * Header value. render truncates it to a whole number before formatting, so 1234.9 shows as
     * 1,234.
     */
    private static double currentBounty = 0.0;
    /**
     * Keyed by display name rather than UUID, so two UUIDs that resolve to the same name keep only
     * the last value put. For example, two unnamed ones both become "Unknown".
     */
    private static final Map<String, Double> cachedBounties = new HashMap<>();

    public static void setCurrentBounty(double bounty) {
        currentBounty = bounty;
    }

    public static void updateCache(Map<UUID, Double> bountyMap, Map<UUID, String> nameMap) {
        Minecraft mc = Minecraft.func_71410_x();
        // Rebuild cache entirely to remove stale entries
        cachedBounties.clear();

        for (Map.Entry<UUID, Double> entry : bountyMap.entrySet()) {
            UUID uuid = entry.getKey();
            double val = entry.getValue();

            String name = nameMap.get(uuid);
            // A missing or blank name falls back to the name of field_71439_g when the UUID
            // matches its func_110124_au, and to "Unknown" otherwise.
            if (name == null || name.trim().isEmpty()) {
                if (mc.field_71439_g != null && uuid.equals(mc.field_71439_g.func_110124_au())) {
                    name = mc.field_71439_g.func_200200_C_().getString();
                } else {
                    name = "Unknown";
                }
            }
            cachedBounties.put(name, val);
        }

        // Always add/update self
        if (mc.field_71439_g != null) {
            String localName = mc.field_71439_g.func_200200_C_().getString();
            // When bountyMap has no entry for this UUID, the last value passed to setCurrentBounty
            // fills in, so the local entry is present even if the map is empty.
            double localVal = bountyMap.getOrDefault(mc.field_71439_g.func_110124_au(), currentBounty);
            cachedBounties.put(localName, localVal);
        }
    }

    public static void render(MatrixStack ms) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        if (!ZaZaCommonConfig.ENABLE_BOUNTY_GUI.get()) return;
        if (!BountyKeybinds.isGuiVisible()) return;

        String displayName = "Bounty";
        IEntityStats stats = EntityStatsCapability.get(mc.field_71439_g);
        if(stats != null && stats.getFaction() != null) {
            if(stats.getFaction().equals(ModValues.MARINE)) {
                displayName = "Honor";
            }
        }

        int screenWidth = mc.func_228018_at_().func_198107_o();
        int screenHeight = mc.func_228018_at_().func_198087_p();

        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        String formattedBounty = formatter.format((long) currentBounty);

        String header = TextFormatting.GOLD + "Your " + displayName + ": " + TextFormatting.YELLOW + formattedBounty;

        // Entries are sorted by value in descending order and cut to at most five, so only the
        // largest cached values reach the panel.
        List<Map.Entry<String, Double>> topList = cachedBounties.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue().reversed())
                .limit(5)
                .collect(Collectors.toList());

        List<String> lines = new ArrayList<>();
        lines.add(header);

        // Exactly five rows always follow the header, padded with grey placeholders, so lines
        // holds six entries and height is 6 * 10 + 10 = 70.
        for (int i = 0; i < 5; i++) {
            if (i < topList.size()) {
                Map.Entry<String, Double> entry = topList.get(i);
                String name = entry.getKey();
                double bounty = entry.getValue();
                String formatted = formatter.format((long) bounty);
                lines.add(TextFormatting.YELLOW + "#" + (i + 1) + " "
                        + TextFormatting.AQUA + name + TextFormatting.WHITE + " "
                        + TextFormatting.GOLD + formatted);
            } else {
                lines.add(TextFormatting.DARK_GRAY + "#" + (i + 1) + " Empty - 0");
            }
        }

        int width = 110;
        int lineHeight = 10;
        int height = lines.size() * lineHeight + 10;

        // The panel sits 10 pixels from the right edge and is centred vertically. With a screen
        // height of 240, y = 120 - 35 = 85.
        int x = screenWidth - width - 10;
        int y = (screenHeight / 2) - (height / 2);

        // A translucent black background is drawn first, then four 1-pixel red strips form the
        // border over it.
        func_238467_a_(ms, x, y, x + width, y + height, 0x66000000);

        int borderColor = 0xFFFF0000;
        func_238467_a_(ms, x, y, x + width, y + 1, borderColor);
        func_238467_a_(ms, x, y + height - 1, x + width, y + height, borderColor);
        func_238467_a_(ms, x, y, x + 1, y + height, borderColor);
        func_238467_a_(ms, x + width - 1, y, x + width, y + height, borderColor);

        // The orElse(width) fallback would only apply to an empty list, and that cannot happen
        // because the header is always added.
        int maxTextWidth = lines.stream().mapToInt(mc.field_71466_p::func_78256_a).max().orElse(width);
        float scale = 1.0f;
        // Text is shrunk to fit the 100 usable pixels. A widest line of 150 pixels gives a scale
        // of 100 / 150, about 0.667, and lines that already fit keep a scale of 1.
        if (maxTextWidth > (width - 10)) {
            scale = (float) (width - 10) / maxTextWidth;
        }

        ms.func_227860_a_();
        // Scaling is applied only after the rectangles are drawn, so the text shrinks but the
        // panel does not.
        ms.func_227862_a_(scale, scale, 1.0f);

        float invScale = 1.0f / scale;
        // Positions are divided by the scale so that, once the scale multiplies them back, text
        // lands at the panel's on-screen corner. At scale 0.5 an x of 300 becomes 600.
        int scaledX = (int) (x * invScale);
        int scaledY = (int) (y * invScale);

        int lineY = scaledY + 4;
        for (String line : lines) {
            mc.field_71466_p.func_238405_a_(ms, line, scaledX + 6, lineY, 0xFFFFFF);
            // The step is divided by the scale for the same reason: at scale 0.5 it becomes 20
            // scaled units, which is still 10 pixels on screen.
            lineY += (int) (lineHeight * invScale);
        }

        ms.func_227865_b_();
    }
}
