/*
 * Registers the operator-only /setsurname command, which takes a target player and a free-text
 * surname and offers a fixed list of completions. On execution the surname is written into the
 * target's entity stats, but only when those stats implement IHasSurname, and then the surname
 * attribute bonuses are reapplied. Every failure path sends an error to the command source and
 * returns 0, while success returns 1.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.fensania.zazaaddon.api.IHasSurname;
import net.fensania.zazaaddon.events.ZaZaSurnameAttributeEvent;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class SetSurnameCommand {
    /**
     * The surname uses a greedy string, so it consumes the rest of the input and must stay the
     * last argument; this is what lets multi-word names such as "Monkey D." pass as one value.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("setsurname")
                .requires(src -> src.func_197034_c(2))
                .then(Commands.func_197056_a("target", EntityArgument.func_197096_c())
                        .then(Commands.func_197056_a("surname", StringArgumentType.greedyString())
                                .suggests(SetSurnameCommand::suggestSurnames)
                                .executes(SetSurnameCommand::execute))));
    }

    /**
     * Target lookup happens inside the try, so a failed player selector is caught here and
     * reported as "Could not set surname" instead of propagating to the dispatcher.
     */
    private static int execute(CommandContext<CommandSource> ctx) {
        try {
            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "target");
            // Trimming removes leading and trailing spaces, so the stored surname matches the
            // value that CheckSurnameCommand tests for blankness.
            String surname = StringArgumentType.getString(ctx, "surname").trim();

            IEntityStats entStats = EntityStatsCapability.get(target);
            // instanceof is false for a null capability, so a player without stats falls into the
            // else branch rather than throwing.
            if (entStats instanceof IHasSurname) {
                ((IHasSurname) entStats).setSurname(surname);
                // The surname has to be stored before applySurname runs, so the attribute bonuses
                // are computed from the new value rather than the old one.
                ZaZaSurnameAttributeEvent.applySurname(target);
                // The true flag lets this confirmation be logged to the server and relayed to
                // other operators, unlike the error replies.
                ctx.getSource().func_197030_a(new StringTextComponent(
                        "§aSet surname of §f" + target.func_200200_C_().getString() + " §ato §b" + surname), true);
            } else {
                ctx.getSource().func_197021_a(new StringTextComponent("Target does not support surnames."));
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ctx.getSource().func_197021_a(new StringTextComponent("Could not set surname: " + e.getMessage()));
            return 0;
        }
        return 1;
    }

    /**
     * These entries are only hints for tab completion. Any text typed for the surname argument is
     * accepted as it is.
     */
    private static CompletableFuture<Suggestions> suggestSurnames(
            CommandContext<CommandSource> context,
            SuggestionsBuilder builder) {
        String[] surnames = {
                "Monkey D.", "Portgas D.", "Trafalgar D.", "Marshall D.", "Rocks D.", "Jaguar D.",
                "Nefertari", "Figarland", "Vinsmoke", "Donquixote", "Charlotte", "Kozuki",
                "Roronoa", "Shimotsuki", "Teach", "Beckman", "Rosinante", "Hancock", "Bartholomew",
                "Brook", "Fisher", "Boa", "Redfield", "Kurozumi", "Higurashi", "Oden", "Inuarashi",
                "Nami", "Usopp", "Zeff", "Bellamy", "Bonney", "Kuina", "Morgan", "Tashigi"
        };

        for (String s : surnames) {
            builder.suggest(s);
        }
        // The suggestions are computed synchronously, so the returned future is already complete.
        return builder.buildFuture();
    }
}
