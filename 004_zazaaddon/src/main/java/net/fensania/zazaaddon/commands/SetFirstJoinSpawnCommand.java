/*
 * Registers the setfirstjoinspawn command, which stores the executing player's world and three
 * coordinate values in the shared FirstJoinSpawnData store and then sends a confirmation to the
 * source.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.fensania.zazaaddon.data.FirstJoinSpawnData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class SetFirstJoinSpawnCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher, Object masterBuilder) {

        dispatcher.register(
            Commands.func_197057_a("setfirstjoinspawn")
                .requires(src -> src.func_197034_c(4))
                .executes(ctx -> {
                    CommandSource src = ctx.getSource();
                    ServerPlayerEntity player = src.func_197035_h();
                    ServerWorld world = player.func_71121_q();

                    FirstJoinSpawnData data = FirstJoinSpawnData.get();
                    // The world and the coordinates are passed in one call, so the stored location
                    // is always paired with the world the player was in when the command ran.
                    data.set(world, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_());

                    src.func_197030_a(new StringTextComponent("First-join spawn location set."), true);
                    // Returning 1 reports a single success to Brigadier.
                    return 1;
                })
        );
    }
}
