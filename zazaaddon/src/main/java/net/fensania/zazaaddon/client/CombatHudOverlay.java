/*
 * Draws text in the top-left corner after the in-game overlay renders. It reads the local player's
 * combat ticks from ClientCombatState and the multiplier from ClientStatsCache. A red combat timer
 * appears only while ticks are positive, and the multiplier line appears only when it differs from
 * 1.0, stacking below the timer if both show.
 */
package net.fensania.zazaaddon.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(
        value = Dist.CLIENT,
        modid = "zazaaddon",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class CombatHudOverlay {

    private CombatHudOverlay() {
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post e) {
        // The post event fires once per overlay element, so only the ALL pass draws, giving one
        // draw per frame.
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        // With no local player, as on menus, there is nothing to show.
        if (mc.field_71439_g == null) {
            return;
        }

        MatrixStack ms = e.getMatrixStack();
        UUID id = mc.field_71439_g.func_110124_au();

        int ticks = ClientCombatState.get(id);
        int y = 10;

        if (ticks > 0) {
            // ticks to whole seconds, rounded up
            int sec = (ticks + 19) / 20;
            mc.field_71466_p.func_238421_b_(
                    ms,
                    "§cIn Combat: " + sec + "s",
                    10,
                    y,
                    0xFF0000
            );
            // Moves down one font line height plus a 2-pixel gap, so the multiplier line sits
            // below the timer instead of over it.
            y += mc.field_71466_p.field_78288_b + 2;
        }

        double mult = ClientStatsCache.getDamageMultiplier();
        // The tolerance hides values that are effectively 1.0; for example, 1.0005 is hidden while
        // 1.01 shows as x1.01.
        if (Math.abs(mult - 1.0) > 0.001) {
            String text = String.format("§6Damage Multiplier: x%.2f", mult);
            mc.field_71466_p.func_238421_b_(ms, text, 10, y, 0xFFA500);
        }
    }
}
