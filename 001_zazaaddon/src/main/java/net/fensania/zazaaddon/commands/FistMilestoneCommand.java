package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.fensania.zazaaddon.events.FistKillMilestoneEvent;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

/**
 * Operator command that adds to a player's fist-kill count. The count is capped at 500, and
 * reaching the cap grants the awakened fist.
 */
public class FistMilestoneCommand {
    /**
     * Persistent player data key. Any other code reading fist kills must use the same name.
     */
    private static final String NBT_KEY = "zaza_fist_kills";

    public static void register(CommandDispatcher<CommandSource> dispatcher, Object ignored) {
        // Needs permission level 2. The amount must be at least 1, so one call never lowers the
        // count.
        dispatcher.register(Commands.func_197057_a("zaza")
            .requires(cs -> cs.func_197034_c(2))
            .then(Commands.func_197057_a("fistmilestone")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197094_d())
                    .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            Collection<ServerPlayerEntity> targets = EntityArgument.func_197090_e(ctx, "targets");
                            int add = IntegerArgumentType.getInteger(ctx, "amount");

                            for (PlayerEntity p : targets) {
                                // A player with no stored count reads as 0.
                                int current = p.getPersistentData().func_74762_e(NBT_KEY);
                                // Clamped to 500. For example, 480 + 50 stores 500.
                                int newVal = Math.min(500, current + add);
                                p.getPersistentData().func_74768_a(NBT_KEY, newVal);
                                // Runs every time the stored total ends at 500, including when it
                                // was already 500 before the call.
                                if (newVal >= 500) {
                                    FistKillMilestoneEvent.giveAwakenedFist(p);
                                }
                                p.func_145747_a(new StringTextComponent("§8[§4Haki§8] §7Fist Mastery increased to §c" + newVal + "§7 / §c500"), p.func_110124_au());
                            }
                            // The command result is the number of players changed.
                            return targets.size();
                        })))
            )
        );
    }
}
