/*
 * Registers the /bounty command tree, which reads and changes per-player bounty amounts held by
 * BountyTracker. The set, add and remove branches each sit behind a requires predicate, resolve
 * the typed name to a UUID through BountyTracker, apply the change and then call
 * broadcastLeaderboardNow. The get and top branches have no requirement and only read: get shows
 * one player's amount and top prints up to twenty players sorted by amount. Every handler returns
 * 1, including the not-found cases.
 */
package net.fensania.zazaaddon.commands.bounty;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fensania.zazaaddon.events.bounty.BountyTracker;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class BountyCommands {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("bounty")

                        // /bounty set <name> <amount>  → admin
                        .then(Commands.func_197057_a("set")
                                .requires(src -> src.func_197034_c(2))
                                .then(Commands.func_197056_a("name", StringArgumentType.string())
                                        .then(Commands.func_197056_a("amount", DoubleArgumentType.doubleArg(0))
                                                .executes(ctx -> {
                                                    // Each handler pulls the server from the command
                                                    // source and passes it as the first argument to
                                                    // every BountyTracker call it makes.
                                                    MinecraftServer server = ctx.getSource().func_197028_i();
                                                    String name = StringArgumentType.getString(ctx, "name");
                                                    double amount = DoubleArgumentType.getDouble(ctx, "amount");

                                                    // A null UUID from BountyTracker is the only
                                                    // not-found case handled, and the reply goes to the
                                                    // sender alone.
                                                    UUID uuid = BountyTracker.getUUIDByName(server, name);
                                                    if (uuid == null) {
                                                        ctx.getSource().func_197030_a(
                                                                new StringTextComponent("Player not found"), false);
                                                        // The not-found branch returns 1 like the success
                                                        // path, so the command result alone does not tell
                                                        // the two apart.
                                                        return 1;
                                                    }

                                                    // The change is applied before the leaderboard
                                                    // broadcast and before the confirmation, so an
                                                    // exception thrown here stops both of them.
                                                    BountyTracker.setBountyOffline(server, uuid, amount);

                                                    // Instant update leaderboards
                                                    BountyTracker.broadcastLeaderboardNow(server);

                                                    // The confirmation prints the raw double, so an
                                                    // amount of 50 reads as "50.0" in chat.
                                                    ctx.getSource().func_197030_a(
                                                            new StringTextComponent("Set " + name + "'s bounty to " + amount),
                                                            true
                                                    );
                                                    return 1;
                                                }))))

                        // /bounty add <name> <amount>      → admin
                        .then(Commands.func_197057_a("add")
                                .requires(src -> src.func_197034_c(2))
                                .then(Commands.func_197056_a("name", StringArgumentType.string())
                                        .then(Commands.func_197056_a("amount", DoubleArgumentType.doubleArg(0))
                                                .executes(ctx -> {
                                                    MinecraftServer server = ctx.getSource().func_197028_i();
                                                    String name = StringArgumentType.getString(ctx, "name");
                                                    double amount = DoubleArgumentType.getDouble(ctx, "amount");

                                                    // add follows the same lookup and not-found path as
                                                    // set, differing only in the BountyTracker call and
                                                    // the message.
                                                    UUID uuid = BountyTracker.getUUIDByName(server, name);
                                                    if (uuid == null) {
                                                        ctx.getSource().func_197030_a(
                                                                new StringTextComponent("Player not found"), false);
                                                        return 1;
                                                    }

                                                    BountyTracker.addBountyOffline(server, uuid, amount);
                                                    // As in set, the broadcast directly follows the
                                                    // change, and each modifying branch pairs the two
                                                    // the same way.
                                                    BountyTracker.broadcastLeaderboardNow(server);

                                                    ctx.getSource().func_197030_a(
                                                            new StringTextComponent("Added " + amount + " bounty to " + name),
                                                            true
                                                    );
                                                    return 1;
                                                }))))

                        // /bounty remove <name> <amount>   → admin
                        .then(Commands.func_197057_a("remove")
                                .requires(src -> src.func_197034_c(2))
                                .then(Commands.func_197056_a("name", StringArgumentType.string())
                                        .then(Commands.func_197056_a("amount", DoubleArgumentType.doubleArg(0))
                                                .executes(ctx -> {
                                                    MinecraftServer server = ctx.getSource().func_197028_i();
                                                    String name = StringArgumentType.getString(ctx, "name");
                                                    double amount = DoubleArgumentType.getDouble(ctx, "amount");

                                                    UUID uuid = BountyTracker.getUUIDByName(server, name);
                                                    if (uuid == null) {
                                                        ctx.getSource().func_197030_a(
                                                                new StringTextComponent("Player not found"), false);
                                                        return 1;
                                                    }

                                                    // The amount is handed to removeBountyOffline
                                                    // unchanged, and this handler does not compare it
                                                    // with the current bounty first.
                                                    BountyTracker.removeBountyOffline(server, uuid, amount);
                                                    BountyTracker.broadcastLeaderboardNow(server);

                                                    ctx.getSource().func_197030_a(
                                                            new StringTextComponent("Removed " + amount + " bounty from " + name),
                                                            true
                                                    );
                                                    return 1;
                                                }))))

                        // /bounty get <name>            → public
                        .then(Commands.func_197057_a("get")
                                .then(Commands.func_197056_a("name", StringArgumentType.string())
                                        .executes(ctx -> {
                                            MinecraftServer server = ctx.getSource().func_197028_i();
                                            String name = StringArgumentType.getString(ctx, "name");

                                            UUID uuid = BountyTracker.getUUIDByName(server, name);
                                            if (uuid == null) {
                                                ctx.getSource().func_197030_a(
                                                        new StringTextComponent("Player not found"), false);
                                                return 1;
                                            }

                                            // This line is only reached for a resolved UUID, and
                                            // the value is printed as a raw double like the admin
                                            // messages.
                                            double bounty = BountyTracker.getBountyOffline(server, uuid);
                                            ctx.getSource().func_197030_a(
                                                    new StringTextComponent(name + " has " + bounty + " bounty."),
                                                    true
                                            );
                                            return 1;
                                        })))

                        // /bounty top       → public
                        .then(Commands.func_197057_a("top")
                                .executes(ctx -> {
                                    // The map is fetched once per run, and all ranking happens on
                                    // that one snapshot here.
                                    MinecraftServer server = ctx.getSource().func_197028_i();

                                    // An empty map ends early with one red line, so the header
                                    // never appears without rows.
                                    Map<UUID, Double> map = BountyTracker.getMap(server);
                                    if (map.isEmpty()) {
                                        ctx.getSource().func_197030_a(
                                                new StringTextComponent(TextFormatting.RED + "No bounty data available yet!"),
                                                false
                                        );
                                        return 1;
                                    }

                                    // Entries are sorted by value, highest first, and cut to
                                    // twenty, so bounties of 300, 1200.9 and 500 come out as
                                    // 1200.9, 500, 300.
                                    List<Map.Entry<UUID, Double>> topList = map.entrySet().stream()
                                            .sorted(Map.Entry.<UUID, Double>comparingByValue(Comparator.reverseOrder()))
                                            .limit(20)
                                            .collect(Collectors.toList());

                                    ctx.getSource().func_197030_a(
                                            new StringTextComponent(TextFormatting.GOLD + "===== Bounty Leaderboard (Top 20) ====="),
                                            false
                                    );

                                    // rank counts from 1 in list order, so equal bounties still
                                    // get separate, consecutive ranks.
                                    int rank = 1;
                                    for (Map.Entry<UUID, Double> entry : topList) {
                                        UUID uuid = entry.getKey();
                                        double bounty = entry.getValue();

                                        // Names come from BountyTracker's stored record for each
                                        // UUID, because the map holds only UUIDs and no typed name
                                        // exists here.
                                        String name = BountyTracker.getStoredName(server, uuid);
                                        // The cast to int drops the fraction, so 1200.9 shows as
                                        // 1200 in this list while get shows 1200.9.
                                        ctx.getSource().func_197030_a(
                                                new StringTextComponent(
                                                        TextFormatting.YELLOW + "" + rank + ". " +
                                                                TextFormatting.AQUA + name +
                                                                TextFormatting.WHITE + " - " +
                                                                TextFormatting.GOLD + (int) bounty + " Bounty"
                                                ),
                                                false
                                        );
                                        rank++;
                                    }

                                    // The closing rule is printed after the loop even when fewer
                                    // than twenty rows were sent.
                                    ctx.getSource().func_197030_a(
                                            new StringTextComponent(TextFormatting.GOLD + "======================================="),
                                            false
                                    );
                                    return 1;
                                }))
        );
    }
}
