/*
 * Lets operators assign or clear a fixed title for one targeted player. register builds the
 * command tree with a target argument and four literal branches: three call setManualTitle with a
 * fixed string, and the fourth calls clearManualTitle. Both handlers load BountySavedData from the
 * server and change the entry keyed by the target. They then call ServerTabVisualBuilder.broadcast
 * and ServerTabVisualTicker.requestImmediateSync, and finally message both the command source and
 * the target.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.fensania.zazaaddon.events.bounty.BountySavedData;
import net.fensania.zazaaddon.events.ServerTabVisualBuilder;
import net.fensania.zazaaddon.events.ServerTabVisualTicker;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class AdminGivenRankCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The branch literals map to titles as follows: warlord gives "Warlord", leftwing gives
        // "Yonko Left Wing", rightwing gives "Yonko Right Wing", and clear removes the stored
        // title. The whole tree sits behind the requires predicate with level 2.
        dispatcher.register(Commands.func_197057_a("admingivenrank")
                .requires(src -> src.func_197034_c(2))
                .then(Commands.func_197056_a("target", EntityArgument.func_197096_c())
                        .then(Commands.func_197057_a("warlord")
                                .executes(ctx -> setManualTitle(ctx.getSource(),
                                        EntityArgument.func_197089_d(ctx, "target"),
                                        "Warlord")))
                        .then(Commands.func_197057_a("leftwing")
                                .executes(ctx -> setManualTitle(ctx.getSource(),
                                        EntityArgument.func_197089_d(ctx, "target"),
                                        "Yonko Left Wing")))
                        .then(Commands.func_197057_a("rightwing")
                                .executes(ctx -> setManualTitle(ctx.getSource(),
                                        EntityArgument.func_197089_d(ctx, "target"),
                                        "Yonko Right Wing")))
                        .then(Commands.func_197057_a("clear")
                                .executes(ctx -> clearManualTitle(ctx.getSource(),
                                        EntityArgument.func_197089_d(ctx, "target"))))));
    }

    /**
     * Returns 1 on success and 0 on any early exit. A missing server exits with no message, while
     * a non-pirate target or missing saved data sends an error to the source before returning 0.
     */
    private static int setManualTitle(CommandSource source, ServerPlayerEntity target, String title) {
        MinecraftServer server = source.func_197028_i();
        if (server == null) {
            return 0;
        }

        IEntityStats stats = EntityStatsCapability.get(target);
        // A null anywhere along the chain, either the stats or the faction, counts as not a pirate
        // instead of throwing.
        boolean isPirate = stats != null
                && stats.getFaction() != null
                && stats.getFaction().equals(ModValues.PIRATE);

        if (!isPirate) {
            source.func_197021_a(new StringTextComponent("Target must be a pirate."));
            return 0;
        }

        BountySavedData data = BountySavedData.get(server.func_241755_D_());
        if (data == null) {
            source.func_197021_a(new StringTextComponent("Could not load bounty saved data."));
            return 0;
        }

        // Store the explicit title and broadcast instantly.
        data.setManualTitle(target.func_110124_au(), title);
        // The saved data is changed before the broadcast and the sync request, so those calls run
        // only after the new title is already stored.
        ServerTabVisualBuilder.broadcast(server);
        ServerTabVisualTicker.requestImmediateSync();

        source.func_197030_a(new StringTextComponent(
                "Set " + target.func_200200_C_().getString() + " title to " + title), true);

        target.func_146105_b(
                new StringTextComponent("§6Your title has been set to §e" + title), false);

        return 1;
    }

    /**
     * Unlike setManualTitle, clearing skips the faction check, so a title can be removed from a
     * target who is no longer a pirate.
     */
    private static int clearManualTitle(CommandSource source, ServerPlayerEntity target) {
        MinecraftServer server = source.func_197028_i();
        if (server == null) {
            return 0;
        }

        BountySavedData data = BountySavedData.get(server.func_241755_D_());
        if (data == null) {
            source.func_197021_a(new StringTextComponent("Could not load bounty saved data."));
            return 0;
        }

        data.clearManualTitle(target.func_110124_au());
        ServerTabVisualBuilder.broadcast(server);
        ServerTabVisualTicker.requestImmediateSync();

        source.func_197030_a(new StringTextComponent(
                "Cleared manual title for " + target.func_200200_C_().getString()), true);

        target.func_146105_b(
                new StringTextComponent("§6Your manual title was cleared."), false);

        return 1;
    }
}
