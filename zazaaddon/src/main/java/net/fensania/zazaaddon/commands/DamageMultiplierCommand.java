package net.fensania.zazaaddon.commands;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * /damagemultiplier get [player] and /damagemultiplier set <players> <multiplier> — read or set the
 * damage multiplier kept in the player's entity stats. Requires permission level 2.
 *
 * DamageMultiplierSyncHandler sends a changed value to the player's client on the next tick, where
 * the combat HUD shows it.
 */
public final class DamageMultiplierCommand {

    private DamageMultiplierCommand() {}

    public static void register(CommandDispatcher<CommandSource> dispatcher, LiteralArgumentBuilder<CommandSource> master) {
        // The permission check sits on the root, so both get and set need level 2.
        LiteralArgumentBuilder<CommandSource> root = Commands.func_197057_a("damagemultiplier")
                .requires(cs -> cs.func_197034_c(2));

        root.then(Commands.func_197057_a("get")
                // /damagemultiplier get  -> the executing player's value
                .executes(ctx -> report(ctx.getSource(), ctx.getSource().func_197035_h()))
                // /damagemultiplier get <player>
                .then(Commands.func_197056_a("target", EntityArgument.func_197096_c())
                        .executes(ctx -> report(ctx.getSource(), EntityArgument.func_197089_d(ctx, "target")))));

        // /damagemultiplier set <players> <multiplier>; a negative multiplier is refused by the argument.
        root.then(Commands.func_197057_a("set")
                .then(Commands.func_197056_a("targets", EntityArgument.func_197094_d())
                        .then(Commands.func_197056_a("multiplier", DoubleArgumentType.doubleArg(0.0D))
                                .executes(ctx -> {
                                    CommandSource src = ctx.getSource();
                                    Collection<ServerPlayerEntity> targets = EntityArgument.func_197090_e(ctx, "targets");
                                    double value = DoubleArgumentType.getDouble(ctx, "multiplier");
                                    int changed = 0;
                                    for (ServerPlayerEntity target : targets) {
                                        IEntityStats stats = EntityStatsCapability.get(target);
                                        // Players without stats are skipped and reported.
                                        if (stats == null) {
                                            src.func_197021_a(new StringTextComponent("No stats found for " + target.func_200200_C_().getString()));
                                            continue;
                                        }
                                        stats.setDamageMultiplier(value);
                                        changed++;
                                        src.func_197030_a(new StringTextComponent(
                                                String.format("Set damage multiplier of %s to x%.2f", target.func_200200_C_().getString(), value)), true);
                                        target.func_145747_a(new StringTextComponent(
                                                String.format("§6Your damage multiplier is now x%.2f", value)), target.func_110124_au());
                                    }
                                    // The command result is the number of players changed.
                                    return changed;
                                }))));

        dispatcher.register(root);
    }

    private static int report(CommandSource src, ServerPlayerEntity target) {
        IEntityStats stats = EntityStatsCapability.get(target);
        if (stats == null) {
            src.func_197021_a(new StringTextComponent("No stats found for " + target.func_200200_C_().getString()));
            return 0;
        }
        src.func_197030_a(new StringTextComponent(
                String.format("%s has a damage multiplier of x%.2f", target.func_200200_C_().getString(), stats.getDamageMultiplier())), false);
        return 1;
    }
}
