/*
 * Adds an operator-only command that raises the stored fist kill count of one or more players by a
 * positive amount, capped at 500. Each target's new value is saved, reported to that player, and
 * hands out the awakened fist from FistKillMilestoneEvent once it reaches 500. The command's
 * result is how many players were targeted.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.fensania.zazaaddon.data.FistKillSavedData;
import net.fensania.zazaaddon.events.FistKillMilestoneEvent;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

public class FistMilestoneCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher, Object ignored) {
        // Registers a zaza root that needs permission level 2, with fistmilestone, targets and
        // amount nested beneath it.
        dispatcher.register(Commands.func_197057_a("zaza")
            .requires(cs -> cs.func_197034_c(2))
            .then(Commands.func_197057_a("fistmilestone")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197094_d())
                    .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            Collection<ServerPlayerEntity> targets = EntityArgument.func_197090_e(ctx, "targets");
                            int add = IntegerArgumentType.getInteger(ctx, "amount");

                            for (ServerPlayerEntity p : targets) {
                                // The count lives where FistKillMilestoneEvent keeps it; a player with no stored count reads as 0.
                                FistKillSavedData data = FistKillSavedData.get(p.func_184102_h().func_241755_D_());
                                // The saved data comes from the server's overworld, so a player's
                                // count is the same whatever dimension they are in.
                                int current = data.getKills(p.func_110124_au());
                                // The sum is taken as a long, so a large amount cannot wrap past
                                // Integer.MAX_VALUE; for example 480 plus 50 gives 530, clamped to
                                // 500.
                                int newVal = (int) Math.min(500L, (long) current + add);
                                data.setKills(p.func_110124_au(), newVal);
                                // The award is given whenever the capped count lands at 500.
                                if (newVal >= 500) {
                                    FistKillMilestoneEvent.giveAwakenedFist(p);
                                }
                                p.func_145747_a(new StringTextComponent("§8[§4Haki§8] §7Fist Mastery increased to §c" + newVal + "§7 / §c500"), p.func_110124_au());
                            }
                            // The number of targeted players becomes the command's result.
                            return targets.size();
                        })))
            )
        );
    }
}
