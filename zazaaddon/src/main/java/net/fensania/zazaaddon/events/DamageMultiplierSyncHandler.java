/*
 * Sends each server player their IEntityStats damage multiplier whenever it moves more than 0.001
 * from the value last sent, checking once per tick at the end phase. LAST_VALUES holds the last
 * sent value per player UUID. Login, logout and respawn remove the entry, so the next comparison
 * is made against 1.0.
 */
package net.fensania.zazaaddon.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.DamageMultiplierSyncPacket;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.NetworkDirection;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class DamageMultiplierSyncHandler {

    private static final Map<UUID, Double> LAST_VALUES = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        LAST_VALUES.remove(event.getPlayer().func_110124_au());
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_VALUES.remove(event.getPlayer().func_110124_au());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        LAST_VALUES.remove(event.getPlayer().func_110124_au());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.field_70170_p.field_72995_K) return; // server side only

        if (!(event.player instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.player;

        IEntityStats props = EntityStatsCapability.get(player);
        if (props == null) return;

        double current = props.getDamageMultiplier();
        // A missing entry counts as 1.0, so after a reset a multiplier of 1.0 sends nothing, while
        // 1.5 is sent at once.
        double last = LAST_VALUES.getOrDefault(player.func_110124_au(), 1.0);

        // The cache changes only when a packet is sent, so slow drift still gets through. For
        // example, starting from 1.0, steps of 0.0005 send nothing until the value reaches about
        // 1.0015.
        if (Math.abs(current - last) > 0.001) {
            LAST_VALUES.put(player.func_110124_au(), current);

            ZazaNetwork.CHANNEL.sendTo(
                    new DamageMultiplierSyncPacket(current),
                    player.field_71135_a.field_147371_a,
                    NetworkDirection.PLAY_TO_CLIENT
            );
        }
    }
}
