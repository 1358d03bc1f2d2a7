/*
 * Adds a zaza enchantban command whose add, remove and list branches edit or print the enchantment
 * blacklist held by EnchantBlacklistData. Add and remove both take a resource-location id and
 * suggest ids from the Forge enchantment registry. Each branch fetches the blacklist through
 * EnchantBlacklistData.get() at run time.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.fensania.zazaaddon.data.EnchantBlacklistData;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.ResourceLocationArgument;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantBanCommand {

    /**
     * Offers every registered enchantment id as a suggestion on each request. Suggestions only
     * guide typing and do not limit what the argument accepts.
     */
    private static final SuggestionProvider<CommandSource> ENCHANT_SUGGESTIONS = (ctx, builder) -> {
        ForgeRegistries.ENCHANTMENTS.getKeys().forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    };

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The zaza literal merges with any other zaza node in the dispatcher, so this call only
        // adds the enchantban branch. The level 2 check on that branch covers add, remove and list
        // together.
        dispatcher.register(
                Commands.func_197057_a("zaza")
                        .then(
                                Commands.func_197057_a("enchantban")
                                        .requires(s -> s.func_197034_c(2)) // OP level 2
                                        .then(
                                                Commands.func_197057_a("add")
                                                        .then(
                                                                Commands.func_197056_a("id", ResourceLocationArgument.func_197197_a())
                                                                        .suggests(ENCHANT_SUGGESTIONS)
                                                                        .executes(ctx -> {
                                                                            // An id outside the enchantment registry is refused
                                                                            // with an error and returns 0, so nothing is stored;
                                                                            // only registered ids reach the blacklist.
                                                                            ResourceLocation id = ResourceLocationArgument.func_197195_e(ctx, "id");
                                                                            if (!ForgeRegistries.ENCHANTMENTS.containsKey(id)) {
                                                                                ctx.getSource().func_197021_a(new StringTextComponent("Unknown enchantment"));
                                                                                return 0;
                                                                            }
                                                                            // The blacklist is looked up on each run rather than
                                                                            // held by the command.
                                                                            EnchantBlacklistData.get().add(id);
                                                                            // The true flag also shows the message to other
                                                                            // operators, and the returned 1 marks one successful
                                                                            // run.
                                                                            ctx.getSource().func_197030_a(
                                                                                    new StringTextComponent("Banned enchantment: " + id),
                                                                                    true
                                                                            );
                                                                            return 1;
                                                                        })
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("remove")
                                                        .then(
                                                                Commands.func_197056_a("id", ResourceLocationArgument.func_197197_a())
                                                                        .suggests(ENCHANT_SUGGESTIONS)
                                                                        .executes(ctx -> {
                                                                            // Removal does not consult the registry, so any
                                                                            // parsed id is passed to remove, and the unbanned
                                                                            // message is sent whatever the list held.
                                                                            ResourceLocation id = ResourceLocationArgument.func_197195_e(ctx, "id");
                                                                            EnchantBlacklistData.get().remove(id);
                                                                            ctx.getSource().func_197030_a(
                                                                                    new StringTextComponent("Unbanned enchantment: " + id),
                                                                                    true
                                                                            );
                                                                            return 1;
                                                                        })
                                                        )
                                        )
                                        .then(
                                                Commands.func_197057_a("list")
                                                        .executes(ctx -> {
                                                            // These replies go only to the caller, hence false,
                                                            // with one line per entry after the header; an empty
                                                            // blacklist prints just the header.
                                                            ctx.getSource().func_197030_a(
                                                                    new StringTextComponent("Banned enchants:"),
                                                                    false
                                                            );
                                                            for (ResourceLocation rl : EnchantBlacklistData.get().getAll()) {
                                                                ctx.getSource().func_197030_a(
                                                                        new StringTextComponent(" - " + rl),
                                                                        false
                                                                );
                                                            }
                                                            return 1;
                                                        })
                                        )
                        )
        );
    }
}
