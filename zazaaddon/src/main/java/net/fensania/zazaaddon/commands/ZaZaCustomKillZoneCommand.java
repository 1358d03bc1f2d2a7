/*
 * Registers an operator-only "zazacustomkill" command tree whose subcommands edit the per-world
 * ZaZaCustomKillZoneData zone map. "set radius" creates a zone at the block the command is run
 * from, "add entity" appends a registered entity id to that block's existing zone, "removezone"
 * deletes it, and "list" prints every zone. Each mutating branch changes the map first and then
 * marks the data dirty so the change is persisted. Zones are keyed only by integer block
 * coordinates, so "add" and "removezone" find a zone only when run from exactly the block "set"
 * used.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fensania.zazaaddon.data.ZaZaCustomKillZoneData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.ResourceLocationArgument;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

public class ZaZaCustomKillZoneCommand {

    /**
     * Builds a single literal root so that the permission check placed on it applies to every
     * subcommand below it.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(

                // base =================================================================================
                Commands.func_197057_a("zazacustomkill")
                        .requires(cs -> cs.func_197034_c(4))

                        // set radius ===================================================================
                        .then(Commands.func_197057_a("set")
                                .then(Commands.func_197056_a("radius", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            CommandSource source = ctx.getSource();
                                            ServerWorld world = source.func_197023_e();
                                            ZaZaCustomKillZoneData data = ZaZaCustomKillZoneData.get(world);

                                            // Building a BlockPos from the source's exact position
                                            // floors each axis: a player standing at (10.7, 64.0,
                                            // -3.2) maps to block 10 64 -4.
                                            BlockPos pos = new BlockPos(source.func_197036_d());
                                            ZaZaCustomKillZoneData.BlockKey key =
                                                    new ZaZaCustomKillZoneData.BlockKey(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

                                            // A fresh entry is built instead of editing the
                                            // existing one, so running "set" again at the same
                                            // block replaces the zone and discards any entity
                                            // types already added to it.
                                            ZaZaCustomKillZoneData.KillZoneEntry zone = new ZaZaCustomKillZoneData.KillZoneEntry();
                                            zone.radius = IntegerArgumentType.getInteger(ctx, "radius");
                                            data.zones.put(key, zone);
                                            // Without marking the data dirty, the world save would
                                            // not know the map changed and the new zone could be
                                            // lost on restart.
                                            data.func_76185_a();

                                            source.func_197030_a(new StringTextComponent(
                                                    "Kill zone set at " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p() + " radius=" + zone.radius),
                                                    true);

                                            // Brigadier treats the returned int as the result
                                            // count; 1 signals success and 0 failure.
                                            return 1;
                                        })
                                )
                        )

                        // add =========================================================================
                        .then(Commands.func_197057_a("add")
                                .then(Commands.func_197056_a("entity", ResourceLocationArgument.func_197197_a())
                                        .suggests((ctx, builder) -> {
                                            // Offers every registered entity id as a suggestion;
                                            // typed ids are still checked separately before use.
                                            ForgeRegistries.ENTITIES.getKeys().forEach(id -> builder.suggest(id.toString()));
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> {
                                            CommandSource source = ctx.getSource();
                                            ServerWorld world = source.func_197023_e();
                                            ZaZaCustomKillZoneData data = ZaZaCustomKillZoneData.get(world);

                                            BlockPos pos = new BlockPos(source.func_197036_d());
                                            ZaZaCustomKillZoneData.BlockKey key =
                                                    new ZaZaCustomKillZoneData.BlockKey(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

                                            // "add" never creates a zone, so "set" must be run at
                                            // this same block first.
                                            ZaZaCustomKillZoneData.KillZoneEntry zone = data.zones.get(key);
                                            if (zone == null) {
                                                source.func_197021_a(new StringTextComponent("No zone at this position."));
                                                return 0;
                                            }

                                            ResourceLocation id = ResourceLocationArgument.func_197195_e(ctx, "entity");
                                            // The argument only guarantees a well-formed
                                            // namespace:path; this registry lookup rejects ids
                                            // that parse but name no entity type, such as a typo.
                                            if (!ForgeRegistries.ENTITIES.containsKey(id)) {
                                                source.func_197021_a(new StringTextComponent("Invalid entity id"));
                                                return 0;
                                            }

                                            zone.entityTypes.add(id);
                                            data.func_76185_a();

                                            source.func_197030_a(new StringTextComponent("Added " + id), true);
                                            return 1;
                                        })
                                )
                        )

                        // remove🚫 ====================================================================
                        .then(Commands.func_197057_a("removezone")
                                .executes(ctx -> {
                                    CommandSource source = ctx.getSource();
                                    ServerWorld world = source.func_197023_e();
                                    ZaZaCustomKillZoneData data = ZaZaCustomKillZoneData.get(world);

                                    BlockPos pos = new BlockPos(source.func_197036_d());
                                    ZaZaCustomKillZoneData.BlockKey key =
                                            new ZaZaCustomKillZoneData.BlockKey(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

                                    // remove returns the old entry or null, so one call both
                                    // deletes the zone and reports whether one existed; the data
                                    // is marked dirty only when something was actually removed.
                                    if (data.zones.remove(key) != null) {
                                        data.func_76185_a();
                                        source.func_197030_a(new StringTextComponent("Zone removed."), true);
                                        return 1;
                                    } else {
                                        source.func_197021_a(new StringTextComponent("No zone found here."));
                                        return 0;
                                    }
                                })
                        )

                        // list =========================================================================
                        .then(Commands.func_197057_a("list")
                                .executes(ctx -> {
                                    CommandSource source = ctx.getSource();
                                    ServerWorld world = source.func_197023_e();
                                    ZaZaCustomKillZoneData data = ZaZaCustomKillZoneData.get(world);

                                    // An empty map is still reported as success (1), not as an
                                    // error.
                                    if (data.zones.isEmpty()) {
                                        source.func_197030_a(new StringTextComponent("No zones set."), false);
                                        return 1;
                                    }

                                    // The counter numbers the output lines from 1 in whatever
                                    // order the map's key set iterates; the numbers are not stored
                                    // and can change between calls.
                                    int i = 1;
                                    for (ZaZaCustomKillZoneData.BlockKey key : data.zones.keySet()) {
                                        // The map is not modified inside this loop, so looking
                                        // each key up again always finds its entry.
                                        ZaZaCustomKillZoneData.KillZoneEntry zone = data.zones.get(key);
                                        source.func_197030_a(new StringTextComponent(
                                                        i + ") " + key.x + " " + key.y + " " + key.z + " r=" + zone.radius),
                                                false);
                                        i++;
                                    }
                                    return 1;
                                })
                        )
        );
    }
}
