/*
 * Registers the zazaspawner command with two branches that edit the spawners map in
 * TimedSpawnerData, keyed by the block of the command source. The set branch builds a SpawnerEntry
 * from an entity id and a cooldown in seconds and stores it, replacing any entry already at that
 * block. The remove branch deletes the entry at the source's block. Both branches call
 * func_76185_a on the data only after the map has actually changed.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fensania.zazaaddon.data.TimedSpawnerData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.ResourceLocationArgument;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;

public class TimedSpawnerCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        dispatcher.register(
            Commands.func_197057_a("zazaspawner")
                .requires(source -> source.func_197034_c(4))

                // /zazaspawner set <entity> <seconds>
                .then(Commands.func_197057_a("set")

                    .then(Commands.func_197056_a("entity", ResourceLocationArgument.func_197197_a())
                        .suggests((ctx, builder) -> {
                            // Suggestions list every key in the Forge entity registry. The
                            // argument itself is a plain resource location, so an id typed outside
                            // that list still parses.
                            ForgeRegistries.ENTITIES.getKeys().forEach(id -> builder.suggest(id.toString()));
                            return builder.buildFuture();
                        })

                        .then(Commands.func_197056_a("seconds", IntegerArgumentType.integer(1))
                            .executes(ctx -> {

                                CommandSource source = ctx.getSource();
                                // The key comes from func_197036_d on the source. Set and remove
                                // therefore reach the same entry only when both are run from a
                                // source at the same block.
                                BlockPos pos = new BlockPos(source.func_197036_d());

                                TimedSpawnerData data = TimedSpawnerData.get();
                                TimedSpawnerData.BlockKey key =
                                    new TimedSpawnerData.BlockKey(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

                                TimedSpawnerData.SpawnerEntry entry = new TimedSpawnerData.SpawnerEntry();
                                entry.entityId = ResourceLocationArgument.func_197195_e(ctx, "entity");
                                // Seconds are converted to ticks at 20 per second, so 30 becomes
                                // 600. Multiplying by 20L makes the product a long, which avoids
                                // int overflow even for very large second values.
                                entry.cooldownTicks = IntegerArgumentType.getInteger(ctx, "seconds") * 20L;
                                entry.nextSpawnTick = 0L;   // spawn immediately
                                entry.currentEntity = null;

                                // put replaces any entry already at this key, discarding its
                                // cooldown and tracked entity.
                                data.spawners.put(key, entry);
                                data.func_76185_a();
                                return 1;
                            })
                        )
                    )
                )

                // /zazaspawner remove
                .then(Commands.func_197057_a("remove")
                    .executes(ctx -> {

                        CommandSource source = ctx.getSource();
                        BlockPos pos = new BlockPos(source.func_197036_d());

                        TimedSpawnerData data = TimedSpawnerData.get();
                        TimedSpawnerData.BlockKey key =
                            new TimedSpawnerData.BlockKey(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

                        // remove returns null when no entry was at this block. In that case
                        // nothing changed, func_76185_a is skipped, and 0 is returned to signal
                        // failure.
                        if (data.spawners.remove(key) != null) {
                            data.func_76185_a();
                            return 1;
                        }
                        return 0;
                    })
                )
        );
    }
}
