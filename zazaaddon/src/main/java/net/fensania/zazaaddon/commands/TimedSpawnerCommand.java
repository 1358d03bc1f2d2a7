/*
 * Adds the zazaspawner command for managing timed spawn points stored in TimedSpawnerData. set
 * records an entity id and a cooldown at the caller's block position. list prints every entry with
 * a 1-based number, and remove deletes an entry by that number. All three walk the same spawners
 * map, so a number refers to the entry at that position in the map's iteration order when the
 * command runs.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fensania.zazaaddon.data.TimedSpawnerData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.ResourceLocationArgument;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public class TimedSpawnerCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The level 4 requirement on the root covers set, list and remove, and zazaspawner run
        // with no subcommand has nothing to execute.
        dispatcher.register(
                Commands.func_197057_a("zazaspawner")
                        .requires(source -> source.func_197034_c(4))

                        .then(
                                Commands.func_197057_a("set")
                                        .then(
                                                Commands.func_197056_a(
                                                                "entity",
                                                                ResourceLocationArgument.func_197197_a()
                                                        )
                                                        .suggests((ctx, builder) -> {
                                                            // Suggests every registered entity id; the chosen id
                                                            // is stored as typed, and the suggestions only help
                                                            // with completion.
                                                            ForgeRegistries.ENTITIES.getKeys().forEach(id -> builder.suggest(id.toString()));
                                                            return builder.buildFuture();
                                                        })
                                                        .then(
                                                                Commands.func_197056_a(
                                                                                "seconds",
                                                                                IntegerArgumentType.integer(1)
                                                                        )
                                                                        .executes(ctx -> {
                                                                            CommandSource source = ctx.getSource();
                                                                            // The key comes from the source's position with each
                                                                            // coordinate floored, so a source at 10.7, 64.0,
                                                                            // -3.2 marks block 10, 64, -4.
                                                                            BlockPos pos = new BlockPos(source.func_197036_d());

                                                                            TimedSpawnerData data = TimedSpawnerData.get();
                                                                            // The key is built from the three coordinates alone,
                                                                            // and no world is passed.
                                                                            TimedSpawnerData.BlockKey key =
                                                                                    new TimedSpawnerData.BlockKey(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

                                                                            TimedSpawnerData.SpawnerEntry entry =
                                                                                    new TimedSpawnerData.SpawnerEntry();

                                                                            // A fresh entry is filled in every time, so setting
                                                                            // a spawner at an existing key replaces its id,
                                                                            // cooldown and state rather than merging them.
                                                                            entry.entityId =
                                                                                    ResourceLocationArgument.func_197195_e(ctx, "entity");

                                                                            // Seconds become game ticks at 20 per second, so 30
                                                                            // becomes 600. The argument's minimum of 1 keeps the
                                                                            // cooldown at 20 ticks or more, and the long literal
                                                                            // makes the product a long.
                                                                            entry.cooldownTicks =
                                                                                    IntegerArgumentType.getInteger(ctx, "seconds") * 20L;

                                                                            // Resetting the timing and the tracked entity means
                                                                            // a replaced spawner keeps none of its old state.
                                                                            entry.nextSpawnTick = 0;
                                                                            entry.currentEntity = null;

                                                                            // put stores the entry and replaces any entry whose
                                                                            // key is equal; func_76185_a() follows each change
                                                                            // to the map, both here and in remove.
                                                                            data.spawners.put(key, entry);
                                                                            data.func_76185_a();

                                                                            // Success for set and remove is broadcast to
                                                                            // operators with true, while list replies stay
                                                                            // private with false.
                                                                            source.func_197030_a(
                                                                                    new StringTextComponent("Spawner set."),
                                                                                    true
                                                                            );
                                                                            return 1;
                                                                        })
                                                        )
                                        )
                        )

                        .then(
                                Commands.func_197057_a("list")
                                        .executes(ctx -> {
                                            CommandSource source = ctx.getSource();
                                            TimedSpawnerData data = TimedSpawnerData.get();

                                            // An empty map gets a single message and still returns
                                            // 1, because listing nothing is not an error.
                                            if (data.spawners.isEmpty()) {
                                                source.func_197030_a(
                                                        new StringTextComponent("No spawners set."),
                                                        false
                                                );
                                                return 1;
                                            }

                                            // Numbering starts at 1 to match the remove argument
                                            // and its suggestions, which count in the same order.
                                            int index = 1;
                                            for (Map.Entry<TimedSpawnerData.BlockKey, TimedSpawnerData.SpawnerEntry> e : data.spawners.entrySet()) {
                                                TimedSpawnerData.BlockKey key = e.getKey();
                                                TimedSpawnerData.SpawnerEntry entry = e.getValue();

                                                // Each line reads like 1) minecraft:zombie @ 10 64
                                                // -4.
                                                source.func_197030_a(
                                                        new StringTextComponent(
                                                                index + ") "
                                                                        + entry.entityId
                                                                        + " @ "
                                                                        + key.x + " "
                                                                        + key.y + " "
                                                                        + key.z
                                                        ),
                                                        false
                                                );
                                                index++;
                                            }
                                            return 1;
                                        })
                        )

                        .then(
                                Commands.func_197057_a("remove")
                                        .then(
                                                Commands.func_197056_a(
                                                                "index",
                                                                IntegerArgumentType.integer(1)
                                                        )
                                                        .suggests((ctx, builder) -> {
                                                            // Offers each valid number with a tooltip naming its
                                                            // entity and position, built by the same walk as
                                                            // list.
                                                            TimedSpawnerData data = TimedSpawnerData.get();
                                                            int i = 1;
                                                            for (Map.Entry<TimedSpawnerData.BlockKey, TimedSpawnerData.SpawnerEntry> e : data.spawners.entrySet()) {
                                                                TimedSpawnerData.BlockKey key = e.getKey();
                                                                TimedSpawnerData.SpawnerEntry entry = e.getValue();

                                                                builder.suggest(
                                                                        i,
                                                                        new StringTextComponent(
                                                                                entry.entityId
                                                                                        + " @ "
                                                                                        + key.x + " "
                                                                                        + key.y + " "
                                                                                        + key.z
                                                                        )
                                                                );
                                                                i++;
                                                            }
                                                            return builder.buildFuture();
                                                        })
                                                        .executes(ctx -> {
                                                            // The argument type already rejects numbers below 1,
                                                            // so only the upper bound is checked here.
                                                            int index = IntegerArgumentType.getInteger(ctx, "index");

                                                            TimedSpawnerData data = TimedSpawnerData.get();
                                                            // Copying the keys into a list allows lookup by
                                                            // position. With three spawners, index 2 takes
                                                            // keys.get(1), while index 4 fails with Invalid
                                                            // index and returns 0 without touching the map.
                                                            List<TimedSpawnerData.BlockKey> keys =
                                                                    new ArrayList<>(data.spawners.keySet());

                                                            if (index > keys.size()) {
                                                                ctx.getSource().func_197021_a(
                                                                        new StringTextComponent("Invalid index.")
                                                                );
                                                                return 0;
                                                            }

                                                            TimedSpawnerData.BlockKey key = keys.get(index - 1);
                                                            // Removing an entry changes the numbering that list
                                                            // and the suggestions show afterwards.
                                                            data.spawners.remove(key);
                                                            data.func_76185_a();

                                                            ctx.getSource().func_197030_a(
                                                                    new StringTextComponent("Spawner removed."),
                                                                    true
                                                            );
                                                            return 1;
                                                        })
                                        )
                        )
        );
    }
}
