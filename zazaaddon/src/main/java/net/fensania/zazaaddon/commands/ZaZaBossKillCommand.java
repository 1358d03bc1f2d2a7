/*
 * Registers zazabosskill with two branches that edit ZaZaBossKillZoneData for the source's world.
 * Giving a radius enables the zone centred on the source's block, while clear disables the zone
 * and resets its fields. Each branch calls func_76185_a after writing the fields and then sends a
 * feedback message.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fensania.zazaaddon.data.ZaZaBossKillZoneData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class ZaZaBossKillCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        dispatcher.register(
            Commands.func_197057_a("zazabosskill")
                .requires(cs -> cs.func_197034_c(2))

                .then(Commands.func_197056_a("radius", IntegerArgumentType.integer(1))
                    .executes(ctx -> {

                        CommandSource source = ctx.getSource();
                        ServerWorld world = source.func_197023_e();
                        // The data is fetched for the source's own world, so this command only
                        // changes that world's zone.
                        ZaZaBossKillZoneData data = ZaZaBossKillZoneData.get(world);

                        // The data holds one centre and one radius, so running the command again
                        // overwrites the previous zone.
                        BlockPos center = new BlockPos(source.func_197036_d());

                        data.enabled = true;
                        data.radius = IntegerArgumentType.getInteger(ctx, "radius");
                        data.center = center;
                        data.func_76185_a();

                        source.func_197030_a(
                            new StringTextComponent(
                                "§cBoss kill zone set at " +
                                center.func_177958_n() + " " +
                                center.func_177956_o() + " " +
                                center.func_177952_p() +
                                " radius=" + data.radius
                            ), true
                        );

                        return 1;
                    })
                )

                .then(Commands.func_197057_a("clear")
                    .executes(ctx -> {

                        CommandSource source = ctx.getSource();

                        ServerWorld world = source.func_197023_e();
                        ZaZaBossKillZoneData data = ZaZaBossKillZoneData.get(world);

                        // Clearing resets radius to 0 and center to BlockPos.field_177992_a
                        // together with enabled, so the old centre and radius do not remain
                        // stored.
                        data.enabled = false;
                        data.radius = 0;
                        data.center = BlockPos.field_177992_a;
                        data.func_76185_a();

                        source.func_197030_a(
                            new StringTextComponent("§aBoss kill zone cleared"), true
                        );

                        return 1;
                    })
                )
        );
    }
}
