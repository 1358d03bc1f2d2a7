/*
 * Client-side debug keys and session hooks for the animation integration. Login lists the
 * registered animations and logout clears all of them. J, K and L dump the list, play a test clip
 * on the local player, or stop it. A static generation counter ties each delayed stop to the K
 * press that scheduled it.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.integrations.AnimationIntegration;
import net.fensania.zazaaddon.util.DelayedTaskHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientAnimEvents {

    private ClientAnimEvents() {}

    /**
     * Bumped on each K press, and a scheduled stop runs only if no newer K press has happened
     * since. For example, two presses give generations 1 and 2. The first task sees 1 != 2 and
     * does nothing, so the second clip is stopped only by its own task.
     */
    private static int playGeneration;

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggedOutEvent event) {
        AnimationIntegration.get().clearAll();
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggedInEvent event) {
        AnimationIntegration.get().dumpRegisteredAnimations();
    }

    @SubscribeEvent
    public static void onKeyPress(InputEvent.KeyInputEvent event) {
        // Action 1 is a GLFW key press, so releases and repeats are ignored.
        if (event.getAction() != 1) return;
        int key = event.getKey();

        Minecraft mc = Minecraft.func_71410_x();
        // Keys are ignored while any screen is open, so typing in chat or menus does not trigger
        // playback.
        if (mc.field_71462_r != null) return;
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) return;

        if (key == 74) { // J
            AnimationIntegration.get().dumpRegisteredAnimations();

        } else if (key == 75) { // K
            String clipId = "test_clip";
            AnimationIntegration.get().play(player, clipId);
            final int generation = ++playGeneration;

            // Stop the test clip after a delay of 40
            DelayedTaskHandler.addTask(40, () -> {
                if (generation != playGeneration) return;
                AnimationIntegration.get().stop(player);
            });

        } else if (key == 76) { // L
            // Stops at once without bumping the counter, so a pending delayed stop may still run
            // later and call stop again.
            AnimationIntegration.get().stop(player);
        }
    }
}
