/*
 * Server-side front end for bounties, where every read or change reaches BountySavedData through
 * data(server). Changes to an online player also refresh the stored name, send that player a
 * BountySyncPacket with the new amount, and then broadcast the full leaderboard to all clients.
 * The Offline variants take a UUID, skip the name and the personal packet, and only broadcast.
 * Forge events drive it: a player-on-player kill moves a quarter of the victim's bounty to the
 * killer, login records the name, and respawn and death clones resend the data. The leaderboard
 * helpers sort the stored amounts for display.
 */
package net.fensania.zazaaddon.events.bounty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.BountyLeaderboardSyncPacket;
import net.fensania.zazaaddon.network.packet.BountySyncPacket;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class BountyTracker {

    /**
     * Passes BountySavedData::new as the factory and DATA_NAME as the key; no instance is held in
     * this class, so each call asks the storage again.
     */
    private static BountySavedData data(MinecraftServer server) {
        return server.func_241755_D_().func_217481_x()
                .func_215752_a(BountySavedData::new, BountySavedData.DATA_NAME);
    }

    // ===========================================================
    // PLAYER GETTERS / SETTERS
    // ===========================================================

    public static double getBounty(PlayerEntity player) {
        return data(player.func_184102_h()).get(player.func_110124_au());
    }

    public static double getBountyOffline(MinecraftServer server, UUID uuid) {
        return data(server).get(uuid);
    }

    /**
     * The amount and name are stored before sync and the broadcast, so both packets carry the new
     * value.
     */
    public static void setBounty(PlayerEntity player, double amount) {
        MinecraftServer server = player.func_184102_h();
        BountySavedData d = data(server);

        d.set(player.func_110124_au(), amount);
        d.setName(player.func_110124_au(), player.func_200200_C_().getString());

        sync(player);
        broadcastLeaderboardNow(server);
    }

    /**
     * Unlike setBounty, no name is stored and no personal packet is sent, so an online player
     * targeted by UUID sees the change only through the leaderboard broadcast.
     */
    public static void setBountyOffline(MinecraftServer server, UUID uuid, double amount) {
        BountySavedData d = data(server);
        d.set(uuid, amount);
        broadcastLeaderboardNow(server);
    }

    public static void addBounty(PlayerEntity player, double amount) {
        MinecraftServer server = player.func_184102_h();
        BountySavedData d = data(server);

        d.add(player.func_110124_au(), amount);
        d.setName(player.func_110124_au(), player.func_200200_C_().getString());

        sync(player);
        broadcastLeaderboardNow(server);
    }

    public static void addBountyOffline(MinecraftServer server, UUID uuid, double amount) {
        BountySavedData d = data(server);
        d.add(uuid, amount);
        broadcastLeaderboardNow(server);
    }

    /**
     * Goes through BountySavedData.remove, so the amount never drops below zero.
     */
    public static void removeBounty(PlayerEntity player, double amount) {
        MinecraftServer server = player.func_184102_h();
        BountySavedData d = data(server);

        d.remove(player.func_110124_au(), amount);
        d.setName(player.func_110124_au(), player.func_200200_C_().getString());

        sync(player);
        broadcastLeaderboardNow(server);
    }

    public static void removeBountyOffline(MinecraftServer server, UUID uuid, double amount) {
        BountySavedData d = data(server);
        d.remove(uuid, amount);
        broadcastLeaderboardNow(server);
    }

    // ===========================================================
    // KILL STEAL LOGIC
    // ===========================================================

    public static void stealBounty(ServerPlayerEntity killer, ServerPlayerEntity victim) {
        MinecraftServer server = killer.func_184102_h();
        BountySavedData d = data(server);

        double victimBounty = d.get(victim.func_110124_au());
        // A victim with no positive bounty ends the method here, so no messages, sync packets or
        // broadcast are sent.
        if (victimBounty <= 0) return;

        // A quarter of the current bounty moves: a victim at 1000 loses 250 and the killer gains
        // 250, leaving the victim at 750.
        double stolen = victimBounty * 0.25;

        // Stolen is never more than the victim's amount, so remove's zero clamp never applies here
        // and the amount removed equals the amount added.
        d.remove(victim.func_110124_au(), stolen);
        d.add(killer.func_110124_au(), stolen);

        d.setName(killer.func_110124_au(), killer.func_200200_C_().getString());
        d.setName(victim.func_110124_au(), victim.func_200200_C_().getString());

        // The int cast affects only the message; stored amounts keep their fractions, so 250.75
        // stolen shows as 250.
        killer.func_146105_b(new StringTextComponent("§cYou stole §6" + (int) stolen + "§c bounty from " + victim.func_200200_C_().getString() + "!"), true);
        victim.func_146105_b(new StringTextComponent("§cYou lost §6" + (int) stolen + "§c bounty!"), true);

        // Each player gets their own new amount before the shared leaderboard goes out.
        sync(killer);
        sync(victim);
        broadcastLeaderboardNow(server);
    }

    // ===========================================================
    // UTIL
    // ===========================================================

    public static String getStoredName(MinecraftServer server, UUID uuid) {
        return data(server).getName(uuid);
    }

    /**
     * Stored names are checked first, ignoring case, and the first match the HashMap iteration
     * reaches wins if two players share a name. Only then is func_152358_ax().func_152655_a(name)
     * asked for an id, and null comes back if that lookup also finds nothing.
     */
    public static UUID getUUIDByName(MinecraftServer server, String name) {
        BountySavedData data = data(server);
        for (Map.Entry<UUID, String> entry : data.getNameMap().entrySet()) {
            if (entry.getValue().equalsIgnoreCase(name)) return entry.getKey();
        }
        return server.func_152358_ax().func_152655_a(name) != null ?
                server.func_152358_ax().func_152655_a(name).getId() : null;
    }

    // ===========================================================
    // EVENTS
    // ===========================================================

    @SubscribeEvent
    public static void onPlayerKill(LivingDeathEvent event) {
        // Only a server player killing another server player counts; the entity returned by
        // func_76346_g is credited as the killer.
        if (!(event.getSource().func_76346_g() instanceof ServerPlayerEntity)) return;
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity killer = (ServerPlayerEntity) event.getSource().func_76346_g();
        ServerPlayerEntity victim = (ServerPlayerEntity) event.getEntityLiving();

        // A self-kill would remove and re-add the same amount; returning here also skips the
        // messages and packets.
        if (killer == victim) return;

        stealBounty(killer, victim);
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // The unconditional cast throws ClassCastException if the event ever carries a player that
        // is not a server player.
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();

        BountySavedData d = data(player.func_184102_h());
        // Recording the name at login lets the leaderboard and getUUIDByName resolve this player
        // later, even while they are offline.
        d.setName(player.func_110124_au(), player.func_200200_C_().getString());

        sync(player);
        broadcastLeaderboardNow(player.func_184102_h());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // sync ignores players that are not server players, so no cast is needed here.
        sync(event.getPlayer());
        broadcastLeaderboardNow(event.getPlayer().func_184102_h());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Clones that are not caused by a death leave the record untouched.
        if (!event.isWasDeath()) return;

        PlayerEntity oldPlayer = event.getOriginal();
        PlayerEntity newPlayer = event.getPlayer();

        MinecraftServer server = newPlayer.func_184102_h();
        BountySavedData d = data(server);

        // Copies the old entity's amount onto the new entity's UUID before the name refresh and
        // sync.
        double oldVal = d.get(oldPlayer.func_110124_au());
        d.set(newPlayer.func_110124_au(), oldVal);

        d.setName(newPlayer.func_110124_au(), newPlayer.func_200200_C_().getString());

        sync(newPlayer);
        broadcastLeaderboardNow(server);
    }

    // ===========================================================
    // NETWORK SYNC
    // ===========================================================

    public static void sync(PlayerEntity player) {
        // Players that are not server players are skipped, since the packet goes out on the server
        // player's connection fields.
        if (player instanceof ServerPlayerEntity) {
            ServerPlayerEntity serverPlayer = (ServerPlayerEntity) player;
            ZazaNetwork.CHANNEL.sendTo(new BountySyncPacket(getBounty(player)), serverPlayer.field_71135_a.field_147371_a, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    public static void broadcastLeaderboardNow(MinecraftServer server) {
        // A null server makes this a no-op, so callers need not check for it.
        if (server == null) return;

        BountySavedData d = data(server);

        // Copies are sent so that later edits to the saved maps cannot change what the packet
        // holds.
        Map<UUID, Double> bounties = new HashMap<>(d.getMap());
        Map<UUID, String> names = new HashMap<>(d.getNameMap());

        // Online players' current names overwrite stored ones in the copy only, so the packet
        // shows fresh names without changing the saved record.
        for (ServerPlayerEntity online : server.func_184103_al().func_181057_v()) {
            names.put(online.func_110124_au(), online.func_200200_C_().getString());
        }

        // The whole map goes to every connected client on each change, with no top-N cut.
        ZazaNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new BountyLeaderboardSyncPacket(bounties, names));
    }

    // ===========================================================
    // LEADERBOARD TOP OUTPUT
    // ===========================================================

    public static Map<UUID, Double> getMap(MinecraftServer server) {
        // Returns a copy, unlike BountySavedData.getMap, so a caller's edits never reach the saved
        // record.
        return new HashMap<>(data(server).getMap());
    }

    /**
     * Sorts highest first and keeps at most limit entries: amounts 500, 2000 and 900 with limit 2
     * give 2000 then 900. A negative limit throws IllegalArgumentException, and ties have no fixed
     * order.
     */
    public static List<Map.Entry<UUID, Double>> getTop(int limit, MinecraftServer server) {
        return data(server).getMap().entrySet().stream()
                .sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .limit(limit)
                .collect(Collectors.toList());
    }

    /**
     * The viewer is used only to reach the server. The result is a header, one line per top entry
     * and a footer, so limit entries give limit + 2 components.
     */
    public static List<StringTextComponent> getFormattedTop(ServerPlayerEntity viewer, int limit) {
        MinecraftServer server = viewer.func_184102_h();
        BountySavedData d = data(server);

        List<Map.Entry<UUID, Double>> top = getTop(limit, server);
        List<StringTextComponent> lines = new ArrayList<>();

        lines.add(new StringTextComponent(TextFormatting.GOLD + "===== Bounty Leaderboard ====="));

        // Ranks count up from 1 in sorted order, so equal amounts still get different ranks.
        int rank = 1;
        for (Map.Entry<UUID, Double> entry : top) {
            UUID uuid = entry.getKey();
            double amount = entry.getValue();

            String name = d.getName(uuid);

            lines.add(new StringTextComponent(
                    TextFormatting.YELLOW + "" + rank + ". " +
                            TextFormatting.AQUA + name +
                            TextFormatting.WHITE + " - " +
                            TextFormatting.GOLD + (int) amount
            ));

            rank++;
        }

        lines.add(new StringTextComponent(TextFormatting.GOLD + "============================="));
        return lines;
    }
}
