/*
 * Owns the bounty panel's show/hide toggle. A key binding, registered through register, flips a
 * static flag on each press and reports the new state on the action bar. After the whole HUD is
 * drawn, it calls BountyGui.render when the flag is on and a player and world exist.
 * BountyGui.render also reads the flag through isGuiVisible.
 */
package net.fensania.zazaaddon.client.bounty;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "zazaaddon", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BountyKeybinds {
    /**
     * Captured once at class load and reused by every handler.
     */
    private static final Minecraft MC = Minecraft.func_71410_x();

    public static final KeyBinding TOGGLE_BOUNTY_GUI =
            new KeyBinding("key.zazaaddon.toggle_bounty_gui", 72, "key.categories.zazaaddon");

    /**
     * The panel starts out visible each session; the flag is not saved.
     */
    private static boolean showGui = true;

    /**
     * The binding takes effect only after setup code calls this.
     */
    public static void register() {
        ClientRegistry.registerKeyBinding(TOGGLE_BOUNTY_GUI);
    }

    @SubscribeEvent
    public static void onKeyPress(InputEvent.KeyInputEvent event) {
        // Flips once for each press of this binding, and confirms the new
        // state to the player.
        if (TOGGLE_BOUNTY_GUI.func_151468_f()) {
            showGui = !showGui;

            // The flag flips even without a player; only the confirmation message needs one.
            if (MC.field_71439_g != null) {
                MC.field_71439_g.func_146105_b(
                        new StringTextComponent(showGui
                                ? "\u00a7aBounty/Honor GUI Enabled"
                                : "\u00a7cBounty/Honor GUI Hidden"),
                        true // action bar
                );
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only the post-ALL pass draws, so the panel appears once per frame on top of the finished
        // HUD.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (!showGui) return;

        // Skips drawing outside a world, such as on the title screen.
        if (MC.field_71439_g == null || MC.field_71441_e == null) return;

        MatrixStack ms = event.getMatrixStack();
        BountyGui.render(ms);
    }

    /**
     * Read by BountyGui.render as one of its draw gates.
     */
    public static boolean isGuiVisible() {
        return showGui;
    }
}
