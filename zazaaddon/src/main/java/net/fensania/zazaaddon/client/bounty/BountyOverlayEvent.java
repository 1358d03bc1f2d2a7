/*
 * Draws the bounty panel after the whole HUD each frame, relying on BountyGui.render to check the
 * player, config flag and toggle.
 */
package net.fensania.zazaaddon.client.bounty;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon", value = Dist.CLIENT)

public class BountyOverlayEvent {

    @SubscribeEvent
    public static void onRenderOverlay(final RenderGameOverlayEvent.Post event) {
        // Every other overlay element type is ignored.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        MatrixStack ms = event.getMatrixStack();
        BountyGui.render(ms);
    }
}
