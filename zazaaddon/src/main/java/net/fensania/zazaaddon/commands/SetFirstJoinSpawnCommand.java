/*
 * Adds the setfirstjoinspawn command, which requires permission level 4 for both of its forms. Run
 * on its own, it stores the caller's world and exact coordinates in FirstJoinSpawnData. Run with
 * order and a block position, it stores that position in OrderSpawnData instead.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.fensania.zazaaddon.data.FirstJoinSpawnData;
import net.fensania.zazaaddon.data.OrderSpawnData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.BlockPosArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class SetFirstJoinSpawnCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("setfirstjoinspawn")
                        .requires(src -> src.func_197034_c(4))

                        .executes(ctx -> {
                            CommandSource source = ctx.getSource();
                            // The command fails with an error when the source is not a player,
                            // such as the server console, so only a player can set the first-join
                            // spawn.
                            ServerPlayerEntity player = source.func_197035_h();

                            ServerWorld world = player.func_71121_q();

                            // Passes the unrounded double coordinates together with the caller's
                            // world, so position and dimension are recorded as one.
                            FirstJoinSpawnData.get().set(
                                    world,
                                    player.func_226277_ct_(),
                                    player.func_226278_cu_(),
                                    player.func_226281_cx_()
                            );

                            source.func_197030_a(
                                    new StringTextComponent("First-join spawn set to your position."),
                                    true
                            );

                            return 1;
                        })
                        .then(
                                Commands.func_197057_a("order")
                                        .then(
                                                Commands.func_197056_a("pos", BlockPosArgument.func_197276_a())
                                                        .executes(ctx -> {
                                                            // The order form takes its position from the
                                                            // argument rather than from the caller, so it needs
                                                            // no player source. Only block coordinates are
                                                            // stored, with no world.
                                                            BlockPos pos = BlockPosArgument.func_197273_a(ctx, "pos");
                                                            OrderSpawnData.get().set(pos);

                                                            // The reply echoes x, y and z, for example Order
                                                            // member spawn set to 100 64 -20.
                                                            ctx.getSource().func_197030_a(
                                                                    new StringTextComponent(
                                                                            "Order member spawn set to "
                                                                                    + pos.func_177958_n() + " "
                                                                                    + pos.func_177956_o() + " "
                                                                                    + pos.func_177952_p()
                                                                    ),
                                                                    true
                                                            );
                                                            return 1;
                                                        })
                                        )
                        )
        );
    }
}
