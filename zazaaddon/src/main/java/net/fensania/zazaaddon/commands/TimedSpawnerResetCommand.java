/*
 * Operator command that makes every timed spawner due right away. It reads TimedSpawnerData,
 * clears each entry's current entity and sets its next spawn tick to the current world time. It
 * then calls func_76185_a once after the loop.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.fensania.zazaaddon.data.TimedSpawnerData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class TimedSpawnerResetCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("zazaresetspawners")
                        .requires(source -> source.func_197034_c(2))
                        .executes(context -> {
                            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                            // Without a running server, the command returns 0 and sends no
                            // message.
                            if (server == null) return 0;

                            TimedSpawnerData data = TimedSpawnerData.get();
                            long time = server.func_241755_D_().func_82737_E();

                            // An empty spawner map changes nothing, yet the command still reports
                            // the reset and returns 1. Setting currentEntity to null means the
                            // entry no longer refers to the entity it spawned before.
                            data.spawners.forEach((name, entry) -> {
                                entry.currentEntity = null;
                                entry.nextSpawnTick = time; // Reset next tick so it spawns immediately
                            });
                            
                            data.func_76185_a();
                            
                            context.getSource().func_197030_a(new StringTextComponent("All Timed Spawners Reset."), true);
                            return 1;
                        })
        );
    }
}
