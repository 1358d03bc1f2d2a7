/*
 * Shows up to three red text lines centered near the top of the screen for a limited number of
 * client ticks. startPromo loads the shared static state, onClientTick counts it down once per
 * tick, and onRenderOverlay draws while the count is above zero. Calling startPromo again replaces
 * the lines and restarts the countdown.
 */
package net.fensania.zazaaddon.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client HUD overlay: draws 1-3 red lines centered at the top of the screen.
 * Counted down by client ticks.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PromoHudOverlay {
    private PromoHudOverlay() {}

    /**
     * Remaining display time. At 20 client ticks per second, startPromo(100, ...) shows the text
     * for about five seconds, and a negative count is clamped to 0, so nothing is drawn.
     */
    private static int ticksRemaining = 0;
    private static String line1 = "";
    private static String line2 = "";
    private static String line3 = "";

    public static void startPromo(int ticks, String l1, String l2, String l3) {
        ticksRemaining = Math.max(0, ticks);
        line1 = l1 != null ? l1 : "";
        line2 = l2 != null ? l2 : "";
        line3 = l3 != null ? l3 : "";
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (ticksRemaining > 0) ticksRemaining--;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post e) {
        if (ticksRemaining <= 0) return;
        // Only the ALL pass draws, so the text appears once per frame rather than once per HUD
        // element.
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71466_p == null) return;

        MatrixStack ms = e.getMatrixStack();
        int sw = mc.func_228018_at_().func_198107_o();
        int xCenter = sw / 2;
        int y = 6;
        int pad = 2, red = 0xFF0000;

        drawCentered(mc, ms, line1, xCenter, y, red);
        y += mc.field_71466_p.field_78288_b + pad;

        if (!line2.isEmpty()) {
            drawCentered(mc, ms, line2, xCenter, y, red);
            y += mc.field_71466_p.field_78288_b + pad;
        }
        if (!line3.isEmpty()) {
            drawCentered(mc, ms, line3, xCenter, y, red);
        }
    }

    private static void drawCentered(Minecraft mc, MatrixStack ms, String s, int centerX, int y, int color) {
        // A 50-pixel string at centerX 200 starts at x 175.
        int w = mc.field_71466_p.func_78256_a(s);
        mc.field_71466_p.func_238405_a_(ms, s, centerX - w / 2.0f, y, color);
    }
}
