/*
 * Serves as the server-side entry point for reading and changing bounties, all backed by the
 * BountySavedData on the server's func_241755_D_ world. Each online-player mutator updates the
 * value, refreshes the stored name, sends that player their own value with sync, and then pushes
 * the whole leaderboard to every client through broadcastLeaderboardNow. The Offline variants take
 * a UUID and skip the name and the personal sync. Event handlers move a quarter of a victim's
 * bounty to their killer and re-send values on login, respawn and death cloning.
 */
package net.fensania.zazaaddon.events.bounty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fensania.zazaaddon.events.ServerTabVisualTicker;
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
     * There is no null or side check here, unlike BountySavedData.get(World); a null server throws
     * a NullPointerException.
     */
    private static BountySavedData data(MinecraftServer server) {
        return server.func_241755_D_()
                .func_217481_x()
                .func_215752_a(
                        BountySavedData::new,
                        BountySavedData.DATA_NAME
                );
    }


    public static double getBounty(PlayerEntity player) {
        return data(player.func_184102_h()).get(player.func_110124_au());
    }

    public static double getBountyOffline(MinecraftServer server, UUID uuid) {
        return data(server).get(uuid);
    }

    public static void setBounty(PlayerEntity player, double amount) {
        MinecraftServer server = player.func_184102_h();
        BountySavedData d = data(server);
        d.set(player.func_110124_au(), amount);
        d.setName(player.func_110124_au(), player.func_200200_C_().getString());

        sync(player);
        broadcastLeaderboardNow(server);
    }

    /**
     * Offline variants change only the value; they store no name and send no personal packet,
     * because the UUID need not belong to an online player.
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

    /**
     * Takes 25% of the victim's current bounty; for example, a victim at 200 loses 50 and drops to
     * 150, and the killer gains 50. Nothing happens when the victim's bounty is not positive.
     */
    public static void stealBounty(ServerPlayerEntity killer, ServerPlayerEntity victim) {
        MinecraftServer server = killer.func_184102_h();
        BountySavedData d = data(server);

        double victimBounty = d.get(victim.func_110124_au());
        if (victimBounty <= 0) return;

        double stolen = victimBounty * 0.25;

        d.remove(victim.func_110124_au(), stolen);
        d.add(killer.func_110124_au(), stolen);
        d.setName(killer.func_110124_au(), killer.func_200200_C_().getString());
        d.setName(victim.func_110124_au(), victim.func_200200_C_().getString());


        // Chat amounts are cast to int, so a quarter of 10 shows as 2 while the full 2.5 is moved.
        killer.func_146105_b(new StringTextComponent(
                "§cYou stole §6" + (int) stolen + "§c bounty from " + victim.func_200200_C_().getString() + "!"), true);

        victim.func_146105_b(new StringTextComponent(
                "§cYou lost §6" + (int) stolen + "§c bounty!"), true);

        sync(killer);
        sync(victim);
        broadcastLeaderboardNow(server);
    }


    public static String getStoredName(MinecraftServer server, UUID uuid) {
        return data(server).getName(uuid);
    }

    /**
     * Searches stored names case-insensitively and returns the first match in HashMap order, so
     * which UUID wins for a shared name is not defined. If nothing matches, it falls back to the
     * func_152358_ax lookup, and returns null when that also finds nothing.
     */
    public static UUID getUUIDByName(MinecraftServer server, String name) {
        BountySavedData d = data(server);

        for (Map.Entry<UUID, String> e : d.getNameMap().entrySet()) {
            if (e.getValue().equalsIgnoreCase(name)) {
                return e.getKey();
            }
        }

        return server.func_152358_ax().func_152655_a(name) != null
                ? server.func_152358_ax().func_152655_a(name).getId()
                : null;
    }


    @SubscribeEvent
    public static void onPlayerKill(LivingDeathEvent event) {
        if (!(event.getSource().func_76346_g() instanceof ServerPlayerEntity)) return;
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity killer = (ServerPlayerEntity) event.getSource().func_76346_g();
        ServerPlayerEntity victim = (ServerPlayerEntity) event.getEntityLiving();

        // Self-kills are ignored, so no player can move bounty to themselves.
        if (killer == victim) return;

        stealBounty(killer, victim);
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayerEntity p = (ServerPlayerEntity) event.getPlayer();
        MinecraftServer server = p.func_184102_h();

        BountySavedData d = data(server);
        // Storing the name at login lets getUUIDByName and getStoredName find this player later
        // while they are offline.
        d.setName(p.func_110124_au(), p.func_200200_C_().getString()); // auto-store name

        sync(p);
        broadcastLeaderboardNow(server);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        MinecraftServer server = event.getPlayer().func_184102_h();

        sync(event.getPlayer());
        broadcastLeaderboardNow(server);
        // Only respawn also asks ServerTabVisualTicker for an immediate sync.
        ServerTabVisualTicker.requestImmediateSync();
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Only clones caused by death copy the value; other clones leave the saved data untouched.
        if (!event.isWasDeath()) return;

        PlayerEntity oldP = event.getOriginal();
        PlayerEntity newP = event.getPlayer();

        MinecraftServer server = newP.func_184102_h();
        BountySavedData d = data(server);

        // Reads the value under the old entity's UUID and writes it under the new entity's UUID,
        // then refreshes the new player's name.
        double oldVal = d.get(oldP.func_110124_au());
        d.set(newP.func_110124_au(), oldVal);
        d.setName(newP.func_110124_au(), newP.func_200200_C_().getString());

        sync(newP);
        broadcastLeaderboardNow(server);
    }

    /**
     * Returns 1 both for a null server and for a UUID with no entry, so an unlisted player reads
     * as first. Otherwise it sorts the entries from highest to lowest and counts positions; with
     * A=500, B=300 and C=100, C gets rank 3. Equal values have no defined order.
     */
    public static int getRank(UUID uuid, MinecraftServer server) {
        if (server == null) return 1;

        Map<UUID, Double> map = data(server).getMap();
        if (!map.containsKey(uuid)) return 1;

        List<Map.Entry<UUID, Double>> sorted = map.entrySet()
                .stream()
                .sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .collect(Collectors.toList());

        int rank = 1;
        for (Map.Entry<UUID, Double> e : sorted) {
            if (e.getKey().equals(uuid)) return rank;
            rank++;
        }

        return rank;
    }

    /**
     * Non-server players get nothing; the packet carries only this player's own value from
     * getBounty.
     */
    public static void sync(PlayerEntity player) {
        if (player instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) player;
            ZazaNetwork.CHANNEL.sendTo(
                    new BountySyncPacket(getBounty(player)),
                    sp.field_71135_a.field_147371_a,
                    NetworkDirection.PLAY_TO_CLIENT
            );
        }
    }

    public static void broadcastLeaderboardNow(MinecraftServer server) {
        if (server == null) return;

        BountySavedData d = data(server);

        // The maps are copied so that the edits below and the packet do not touch the saved maps.
        Map<UUID, Double> bounties = new HashMap<>(d.getMap());
        Map<UUID, String> names = new HashMap<>(d.getNameMap());

        // Online players' current names overwrite the stored ones in the copy only, so renamed
        // players show their current name.
        for (ServerPlayerEntity online : server.func_184103_al().func_181057_v()) {
            names.put(online.func_110124_au(), online.func_200200_C_().getString());
        }

        ZazaNetwork.CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                new BountyLeaderboardSyncPacket(bounties, names)
        );
    }


    public static Map<UUID, Double> getMap(MinecraftServer server) {
        return new HashMap<>(data(server).getMap());
    }

    /**
     * Uses the same descending order as getRank; a list shorter than limit is returned whole, and
     * a negative limit makes Stream.limit throw IllegalArgumentException.
     */
    public static List<Map.Entry<UUID, Double>> getTop(int limit, MinecraftServer server) {
        return data(server).getMap()
                .entrySet()
                .stream()
                .sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .limit(limit)
                .collect(Collectors.toList());
    }

    /**
     * Builds a header, one "rank. name - amount" line per top entry with the amount cut to an int,
     * and a footer. Names come only from stored data, so a player who was never recorded appears
     * as "Unknown".
     */
    public static List<StringTextComponent> getFormattedTop(ServerPlayerEntity viewer, int limit) {
        MinecraftServer server = viewer.func_184102_h();
        BountySavedData d = data(server);

        List<Map.Entry<UUID, Double>> top = getTop(limit, server);
        List<StringTextComponent> lines = new ArrayList<>();

        lines.add(new StringTextComponent(TextFormatting.GOLD + "===== Bounty Leaderboard ====="));

        int rank = 1;
        for (Map.Entry<UUID, Double> entry : top) {
            UUID uuid = entry.getKey();
            double amount = entry.getValue();

            String name = d.getName(uuid);

            lines.add(new StringTextComponent(
                    TextFormatting.YELLOW + "" + rank + ". " +
                            TextFormatting.AQUA + name + TextFormatting.WHITE +
                            " - " + TextFormatting.GOLD + (int) amount
            ));

            rank++;
        }

        lines.add(new StringTextComponent(TextFormatting.GOLD + "============================="));
        return lines;
    }
}
