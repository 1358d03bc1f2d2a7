package net.fensania.zazaaddon.events;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * Re-sends the tab titles through ServerTabVisualBuilder: on a regular pass every few seconds, and at
 * the end of the next server tick after requestImmediateSync() was called.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ServerTabVisualTicker {

    /**
     * 20 ticks a second × 5 gives 100 ticks between regular passes.
     */
    private static final int INTERVAL_TICKS = 20 * 5;
    private static int tickCounter = 0;
    private static volatile boolean syncRequested = false;

    /**
     * Asks for a broadcast at the end of the next server tick instead of waiting for the regular
     * pass.
     */
    public static void requestImmediateSync() {
        syncRequested = true;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counts only the END phase, so each server tick adds one.
        if (event.phase != TickEvent.Phase.END)
            return;

        tickCounter++;
        if (!syncRequested && tickCounter < INTERVAL_TICKS)
            return;
        // Both the request and the counter are reset before the null check, so a pass without a
        // server is skipped rather than retried every tick.
        syncRequested = false;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return;

        ServerTabVisualBuilder.broadcast(server);
    }
}
