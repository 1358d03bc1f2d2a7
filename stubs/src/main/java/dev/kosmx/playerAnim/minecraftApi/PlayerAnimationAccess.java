// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Each client player's animation stack; every stack is ticked at the end of each client tick. */
public class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayerEntity, AnimationStack> STACKS = new WeakHashMap<>();
    private static boolean listening;

    public static synchronized AnimationStack getPlayerAnimLayer(AbstractClientPlayerEntity player) {
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.register(PlayerAnimationAccess.class);
        }
        return STACKS.computeIfAbsent(player, p -> new AnimationStack());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (AnimationStack stack : new ArrayList<>(STACKS.values())) stack.tick();
    }
}
