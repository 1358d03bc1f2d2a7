/*
 * Draws the on-screen text entries held by ScreenTextManager. At the END phase of each client tick
 * it calls ScreenTextManager.tick(), and on each RenderGameOverlayEvent.Post of type ALL it draws
 * every instance from getActive(). Each position is a fraction of the screen width and height, and
 * the instance's alpha is packed into the top byte of its color.
 */
package net.fensania.zazaaddon.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fensania.zazaaddon.client.screen.ScreenTextInstance;
import net.fensania.zazaaddon.client.screen.ScreenTextManager;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "zazaaddon", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScreenTextOverlay {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase == TickEvent.Phase.END) ScreenTextManager.tick();
    }

    @SubscribeEvent
    public static void onRender(RenderGameOverlayEvent.Post e) {
        // Filtering on ALL draws the text once per frame rather than once for each overlay element
        // type.
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        MatrixStack ms = e.getMatrixStack();

        int screenW = mc.func_228018_at_().func_198107_o();
        int screenH = mc.func_228018_at_().func_198087_p();

        for (ScreenTextInstance text : ScreenTextManager.getActive()) {
            float alpha = text.getAlpha();
            // Skips nearly invisible text: alpha 0.01 gives (int) 2.55 = 2, which is below 4, so
            // nothing is drawn.
            if ((int) (alpha * 255) < 4) continue;

            int x = (int) (screenW * text.xPercent);
            int y = (int) (screenH * text.yPercent);

            int a = ((int) (alpha * 255)) << 24;
            // Masking with 0x00FFFFFF drops any alpha byte already in text.color. For example,
            // alpha 0.5 gives 127 << 24, which is 0x7F000000.
            int color = (text.color & 0x00FFFFFF) | a;

            ms.func_227860_a_();

            ms.func_227861_a_(x, y, 0);
            ms.func_227862_a_(text.scale, text.scale, 1f);

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // The x argument shifts the origin left by half of func_78256_a(text.text), and the
            // preceding translate and scale calls apply to that offset as well.
            mc.field_71466_p.func_238421_b_(
                    ms,
                    text.text,
                    -mc.field_71466_p.func_78256_a(text.text) / 2f,
                    0,
                    color
            );

            RenderSystem.disableBlend();

            ms.func_227865_b_();
        }
    }
}
