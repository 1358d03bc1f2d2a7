/*
 * Runs a timed item and boat cleanup from the server tick. A static counter advances once per
 * completed tick while the config option is on. If the saved cleanup data has announce set, chat
 * warnings go out at fixed counts. At the full interval, items and empty boats near players are
 * removed, the totals are broadcast and the counter restarts.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.data.CleanupData;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class OptimizedServerCleanup {

    private static final int MINUTES = 10;
    private static final int TPS = 20;
    private static final double RADIUS = 64;
    /**
     * Shared by all worlds and advanced only here; it pauses while cleanup is disabled and returns
     * to zero after each run.
     */
    private static int ticks = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event){
        // Counting only the END phase gives one step per server tick.
        if(event.phase != TickEvent.Phase.END) return;
        if(!ZaZaCommonConfig.ENABLE_SERVER_CLEANUP.get()) return;

        CleanupData data = CleanupData.get();
        ticks++;

        int time = minutesToTicks(MINUTES);
        // With these constants, time is 10*60*20 = 12000 ticks and warn is 12000 - 200 = 11800;
        // time/2 is 6000, which is 300 seconds before the end at 20 ticks per second.
        int warn = time - (10 * TPS);

        if(data.announce){
            if(ticks == time/2) broadcast("[Server] Entity cleanup in 300 seconds");
            else if(ticks == warn) broadcast("[Server] Entity cleanup in 10 seconds");
            else if(ticks == time) broadcast("[Server] Entity cleanup now");
        }

        if(ticks < time) return;

        int items = 0, boats = 0;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if(server != null){
            // Only entities within RADIUS of a player are removed; boats with passengers are kept
            for(ServerWorld world : server.func_212370_w()){
                for(PlayerEntity player : world.func_217369_A()){
                    AxisAlignedBB box = player.func_174813_aQ().func_186662_g(RADIUS);
                    for(ItemEntity item : world.func_217357_a(ItemEntity.class, box)){
                        if(!item.func_70089_S()) continue;
                        item.func_70106_y();
                        items++;
                    }
                    for(BoatEntity boat : world.func_217357_a(BoatEntity.class, box)){
                        if(!boat.func_70089_S() || !boat.func_184188_bt().isEmpty()) continue;
                        boat.func_70106_y();
                        boats++;
                    }
                }
            }
        }

        // This is still sent when no server is found, with both totals at zero.
        broadcast("[Server] Cleanup complete");
        broadcast("[Items Removed]: " + items);
        broadcast("[Boats Removed]: " + boats);

        // Restarting here makes the warnings repeat at the same counts in the next interval.
        ticks = 0;
        data.func_76185_a();
    }

    private static int minutesToTicks(int m){ return m*60*TPS; }
    private static void broadcast(String msg){
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if(server != null){
            // The red formatting code is put in front of the raw text; nothing is sent when there
            // is no current server.
            StringTextComponent c = new StringTextComponent(TextFormatting.RED+msg);
            for(PlayerEntity p : server.func_184103_al().func_181057_v()) p.func_145747_a(c, p.func_110124_au());
        }
    }
}
