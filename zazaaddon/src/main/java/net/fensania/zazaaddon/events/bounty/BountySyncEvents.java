/*
 * Sends the full bounty leaderboard to one player when they log in, and again whenever their
 * server-side player entity joins a world. It then calls ServerTabVisualBuilder.broadcast for the
 * server. Both handlers read BountySavedData from the server's func_241755_D_ world and hand its
 * live bounty and name maps to the packet.
 */
package net.fensania.zazaaddon.events.bounty;

import net.fensania.zazaaddon.events.ServerTabVisualBuilder;
import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.BountyLeaderboardSyncPacket;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.NetworkDirection;

@Mod.EventBusSubscriber
public class BountySyncEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {

        // Non-server player objects are skipped, since sendTo needs the ServerPlayerEntity
        // connection.
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();

        BountySavedData data =
                BountySavedData.get(player.func_184102_h().func_241755_D_());

        // BountySavedData.get returns null for non-server worlds, and in that case nothing is
        // sent.
        if (data == null) return;

        ZazaNetwork.CHANNEL.sendTo(
                new BountyLeaderboardSyncPacket(
                        data.getMap(),
                        data.getNameMap()
                ),
                player.field_71135_a.field_147371_a,
                NetworkDirection.PLAY_TO_CLIENT
        );

        ServerTabVisualBuilder.broadcast(player.func_184102_h());
    }

    @SubscribeEvent
    public static void onJoinWorld(EntityJoinWorldEvent event) {

        // The same player can arrive here as well as at login, because Forge fires
        // EntityJoinWorldEvent on every entity add, so one session may receive the packet more
        // than once.
        if (!(event.getEntity() instanceof ServerPlayerEntity)) return;

        if (event.getWorld().func_201670_d()) return;

        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntity();

        BountySavedData data =
                BountySavedData.get(player.func_184102_h().func_241755_D_());

        if (data == null) return;

        ZazaNetwork.CHANNEL.sendTo(
                new BountyLeaderboardSyncPacket(
                        data.getMap(),
                        data.getNameMap()
                ),
                player.field_71135_a.field_147371_a,
                NetworkDirection.PLAY_TO_CLIENT
        );

        ServerTabVisualBuilder.broadcast(player.func_184102_h());
    }
}
