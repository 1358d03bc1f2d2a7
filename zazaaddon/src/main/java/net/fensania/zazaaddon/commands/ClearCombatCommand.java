/*
 * Builds a permission-gated /combat command whose clear branch resets a player's stored combat
 * timer to zero. The command works on the caller, or on a player named by a single-word argument
 * who must be online. The whole tree is built in register and added to the dispatcher in one call.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;

/**
 * /combat clear [player] — Removes the combat timer of the executing player or of the given player.
 * Requires permission level 2.
 *
 * Combat time is persisted in PlayerEntity.getPersistentData() under
 * key "zazaaddon_combat_time". We write 0 to clear it.
 */
public final class ClearCombatCommand {
    /**
     * Both clear branches write this same key, so it must match the key the timer is stored under;
     * any other value would only create a separate entry.
     */
    private static final String TAG_COMBAT = "zazaaddon_combat_time";

    /**
     * No instances are needed; the class exposes only the static register.
     */
    private ClearCombatCommand() {}

    public static void register(CommandDispatcher<CommandSource> dispatcher, LiteralArgumentBuilder<CommandSource> master) {
        // The permission check sits on the root literal, so it covers every path beneath it,
        // including both forms of clear.
        LiteralArgumentBuilder<CommandSource> root = Commands.func_197057_a("combat")
                .requires(cs -> cs.func_197034_c(2));

        root.then(Commands.func_197057_a("clear")
                // /combat clear  -> clears self by default
                .executes(ctx -> {
                    CommandSource src = ctx.getSource();
                    ServerPlayerEntity self = src.func_197035_h(); // player executing command
                    // Writing 0 keeps the key present with a zero value rather than removing it.
                    self.getPersistentData().func_74768_a(TAG_COMBAT, 0);
                    src.func_197030_a(new StringTextComponent("Combat timer cleared."), true);
                    // Brigadier treats the returned 1 as one successful execution; the not-found
                    // branch returns 0 instead.
                    return 1;
                })
                // /combat clear <player>
                .then(Commands.func_197056_a("player", StringArgumentType.word())
                        .executes(ctx -> {
                            CommandSource src = ctx.getSource();
                            String name = StringArgumentType.getString(ctx, "player");
                            MinecraftServer server = src.func_197028_i();
                            ServerPlayerEntity target = server.func_184103_al().func_152612_a(name); // only online
                            // An offline or misspelled name gives null here, and the command
                            // reports the failure and returns without touching any player data.
                            if (target == null) {
                                src.func_197021_a(new StringTextComponent("Player not found: " + name));
                                return 0;
                            }
                            target.getPersistentData().func_74768_a(TAG_COMBAT, 0);
                            src.func_197030_a(new StringTextComponent("Cleared combat for " + target.func_200200_C_().getString()), true);
                            // The cleared player gets a separate message, so both the admin and
                            // the target see the result.
                            target.func_145747_a(new StringTextComponent("Your combat timer was cleared by an admin."), target.func_110124_au());
                            return 1;
                        }))
        );

        // Registered directly on the dispatcher, so /combat is a top-level command whatever master
        // holds.
        dispatcher.register(root);
    }
}
