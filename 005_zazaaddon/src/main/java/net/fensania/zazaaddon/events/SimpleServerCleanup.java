/*
 * While enabled, it counts server ticks and every 10 minutes at 20 ticks per second removes all
 * dropped items, and the boats that pass the empty-list check, in every loaded world. It warns all
 * online players 30 and 10 seconds before, then reports the removed counts in red.
 */
package net.fensania.zazaaddon.events;

import java.util.List;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class SimpleServerCleanup {

    private static final int MINUTES = 10;
    private static final int TPS = 20;
    /**
     * A shared counter that only advances while cleanup is enabled; turning it off pauses the
     * count rather than resetting it.
     */
    private static int ticks = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        if (!ZaZaCommonConfig.ENABLE_SERVER_CLEANUP.get()) return;

        ticks++;

        // 10 * 60 * 20 = 12000 ticks; warnings fire at 11400 and 11800. Under lag, real time
        // between cleanups grows.
        int intervalTicks = MINUTES * 60 * TPS;

        int warn30 = intervalTicks - (30 * TPS);
        int warn10 = intervalTicks - (10 * TPS);

        // Exact equality makes each warning fire once per cycle.
        if (ticks == warn30) {
            broadcast("[Cleanup] Entity cleanup in 30 seconds");
        }

        if (ticks == warn10) {
            broadcast("[Cleanup] Entity cleanup in 10 seconds");
        }

        if (ticks < intervalTicks) return;

        int items = 0;
        int boats = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {

            for (ServerWorld world : server.func_212370_w()) {

                // Selects entities that pass the first check and are either items or boats whose
                // func_184188_bt list is empty.
                List<Entity> entities = world.func_217482_a(null, e ->
                        e.func_70089_S() && (
                                e instanceof ItemEntity ||
                                        (e instanceof BoatEntity && e.func_184188_bt().isEmpty())
                        )
                );

                for (Entity e : entities) {

                    // The branches mirror the filter, and both counts add up across every world.
                    if (e instanceof ItemEntity) {
                        e.func_70106_y();
                        items++;
                    } else if (e instanceof BoatEntity) {
                        e.func_70106_y();
                        boats++;
                    }
                }
            }
        }

        // Counts are broadcast even when the server is null, in which case both are 0.
        broadcast("[Cleanup] Items removed: " + items);
        broadcast("[Cleanup] Boats removed: " + boats);

        // Resetting here starts the next 12000-tick cycle.
        ticks = 0;
    }

    private static void broadcast(String msg) {

        // With no server, the message is dropped without error.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {

            StringTextComponent c =
                    new StringTextComponent(TextFormatting.RED + msg);

            for (PlayerEntity p : server.func_184103_al().func_181057_v()) {
                p.func_145747_a(c, p.func_110124_au());
            }
        }
    }
}
