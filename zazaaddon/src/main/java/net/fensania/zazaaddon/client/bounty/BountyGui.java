/*
 * Holds the client's bounty state in static fields and draws it as a HUD panel. setCurrentBounty
 * and updateCache fill the local value and a name-to-value leaderboard; render reads both. Each
 * frame, render draws a header plus exactly five ranked rows in a bordered box at the right edge,
 * with a logo above it, shrinking the text when it is too wide.
 */
package net.fensania.zazaaddon.client.bounty;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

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
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class BountyGui extends AbstractGui {
    private static final ResourceLocation LOGO = new ResourceLocation("zazaaddon", "textures/gui/zazabounty.png");

    /**
     * Only the header reads this value; the leaderboard rows come from cachedBounties.
     */
    private static double currentBounty = 0;
    /**
     * Keyed by display name, so two UUIDs that resolve to the same name collapse into one entry,
     * and the later one overwrites the earlier.
     */
    private static final Map<String, Double> cachedBounties = new HashMap<>();

    public static void setCurrentBounty(double bounty) {
        currentBounty = bounty;
    }

    public static void updateCache(Map<UUID, Double> bountyMap, Map<UUID, String> nameMap) {
        Minecraft mc = Minecraft.func_71410_x();

        // Each update fully replaces the cache, so a player missing from the new map drops off the
        // board.
        cachedBounties.clear();
        for (Map.Entry<UUID, Double> entry : bountyMap.entrySet()) {
            UUID uuid = entry.getKey();
            double val = entry.getValue();

            String name = nameMap.get(uuid);
            // A blank name falls back to the local player's own name when the UUID is theirs;
            // otherwise it becomes "Unknown", and every such entry shares that one key.
            if (name == null || name.trim().isEmpty()) {
                if (mc.field_71439_g != null && uuid.equals(mc.field_71439_g.func_110124_au())) {
                    name = mc.field_71439_g.func_200200_C_().getString();
                } else {
                    name = "Unknown";
                }
            }

            cachedBounties.put(name, val);
        }

        // Always ensure local player value is up to date
        if (mc.field_71439_g != null) {
            String localName = mc.field_71439_g.func_200200_C_().getString();
            // The local player's value comes from the map when present, else from currentBounty,
            // so they appear on the board even when the server omitted them.
            double localVal = bountyMap.getOrDefault(mc.field_71439_g.func_110124_au(), currentBounty);
            cachedBounties.put(localName, localVal);
        }
    }

    public static void render(MatrixStack ms) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        // Nothing is drawn unless a player exists, the config flag is on and the keybind toggle is
        // visible.
        if (!ZaZaCommonConfig.ENABLE_BOUNTY_GUI.get()) return;
        if (!BountyKeybinds.isGuiVisible()) return;

        String displayName = "Bounty";
        IEntityStats stats = EntityStatsCapability.get(mc.field_71439_g);
        if (stats != null && stats.getFaction() != null) {
            // Players in the Marine faction see "Honor" instead of "Bounty"; every other faction,
            // or none, keeps "Bounty".
            if (stats.getFaction().equals(ModValues.MARINE)) {
                displayName = "Honor";
            }
        }



        int screenWidth = mc.func_228018_at_().func_198107_o();
        int screenHeight = mc.func_228018_at_().func_198087_p();

        NumberFormat formatter = NumberFormat.getInstance(Locale.US);

        // The cast to long drops any fraction, and US grouping adds commas: 1234567.9 becomes
        // "1,234,567".
        String formattedBounty = formatter.format((long) currentBounty);
        String header = TextFormatting.GOLD + "Your " + displayName + ": " + TextFormatting.YELLOW + formattedBounty;

        // Entries are sorted by value from highest to lowest, and at most five are kept.
        List<Map.Entry<String, Double>> topList = cachedBounties.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue().reversed())
                .limit(5)
                .collect(Collectors.toList());

        List<String> lines = new ArrayList<>();
        lines.add(header);

        // Five rows are always drawn, and slots without an entry show a grey "Empty - 0"
        // placeholder.
        for (int i = 0; i < 5; i++) {
            if (i < topList.size()) {
                Map.Entry<String, Double> entry = topList.get(i);
                String name = entry.getKey();
                double bounty = entry.getValue();
                String formatted = formatter.format((long) bounty);
                lines.add(TextFormatting.YELLOW + "#" + (i + 1) + " " +
                        TextFormatting.AQUA + name + TextFormatting.WHITE + " " +
                        TextFormatting.GOLD + formatted);
            } else {
                lines.add(TextFormatting.DARK_GRAY + "#" + (i + 1) + " Empty - 0");
            }
        }

        int width = 110;
        int lineHeight = 10;
        // With a header and five rows, this is 6 × 10 + 10 = 70 px tall.
        int height = (lines.size() * lineHeight) + 10;
        // The box sits 10 px from the right edge and is centred vertically.
        int x = screenWidth - width - 10;
        int y = (screenHeight / 2) - (height / 2);

        // Background
        func_238467_a_(ms, x, y, x + width, y + height, 0x66000000); // Semi-transparent black

        // Red border
        int borderColor = 0xFFFF0000;
        func_238467_a_(ms, x, y, x + width, y + 1, borderColor);                     // Top
        func_238467_a_(ms, x, y + height - 1, x + width, y + height, borderColor);  // Bottom
        func_238467_a_(ms, x, y, x + 1, y + height, borderColor);                   // Left
        func_238467_a_(ms, x + width - 1, y, x + width, y + height, borderColor);   // Right

        RenderSystem.enableBlend();
        mc.func_110434_K().func_110577_a(LOGO);
        int logoWidth = 80;
        int logoHeight = 36;
        int logoOffset = 6;
        // The 80×36 logo is centred over the box and drawn 36 − 6 = 30 px above its top edge, so
        // its lower 6 px overlap the border.
        func_238463_a_(ms, x + (width / 2) - (logoWidth / 2), y - logoHeight + logoOffset, 0.0F, 0.0F, logoWidth, logoHeight, logoWidth, logoHeight);
        RenderSystem.disableBlend();

        // Width is measured in font pixels; the list always holds six lines, so the orElse
        // fallback is not reached.
        int maxTextWidth = lines.stream().mapToInt(mc.field_71466_p::func_78256_a).max().orElse(width);
        float scale = 1.0f;
        // Text is shrunk only when the widest line exceeds the 100 px inner width; for example, a
        // 125 px line gives a scale of 100 / 125 = 0.8.
        if (maxTextWidth > width - 10) {
            scale = (float) (width - 10) / maxTextWidth;
        }

        ms.func_227860_a_();
        ms.func_227862_a_(scale, scale, 1.0f);
        float invScale = 1.0f / scale;

        // Box coordinates are divided by the scale so that, once the matrix multiplies them back,
        // text lands on the box: x = 400 at 0.8 becomes 500, which draws at 400.
        int scaledX = (int) (x * invScale);
        int scaledY = (int) (y * invScale);
        int lineY = scaledY + 4;

        for (String line : lines) {
            mc.field_71466_p.func_238405_a_(ms, line, scaledX + 6, lineY, 0xFFFFFF);
            // The line step is also divided by the scale and then truncated; at 0.8, 12.5 becomes
            // 12 units, which is 9.6 px on screen.
            lineY += (int) (lineHeight * invScale);
        }

        // Pops the scale so later HUD drawing is unaffected.
        ms.func_227865_b_();
    }
}
