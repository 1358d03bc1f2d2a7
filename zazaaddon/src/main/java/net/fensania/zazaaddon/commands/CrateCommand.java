/*
 * Builds the Brigadier command tree that manages crates of weighted item entries: creating,
 * listing and deleting crates, adding entries from a held item, removing entries by ordinal,
 * minting keys from a per-crate key template, rolling rewards, exporting a summary and linking a
 * looked-at block to a crate id. Each executor reads its arguments from the context, looks up
 * crate state through CrateManager (directly or through the CrateData it returns for a world),
 * sends feedback and returns 1 on success or 0 when it rejects the input. Private helpers turn
 * chance text into integer weights, parse item ordinals and find the block a player's ray trace
 * hits. The finished tree is either registered as its own root or attached to a parent builder the
 * caller passes in, so in that case register must run before that parent is built and registered.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fensania.zazaaddon.crates.CrateData;
import net.fensania.zazaaddon.crates.CrateEntry;
import net.fensania.zazaaddon.crates.CrateManager;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * Registers the `crate` command tree as either a top-level root or attached under a master root.
 */
public final class CrateCommand {
    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private CrateCommand() {
    }

    public static void register(CommandDispatcher<CommandSource> dispatcher,
            LiteralArgumentBuilder<CommandSource> master) {
        // The requires predicate sits on the root node, so it gates every subcommand below it:
        // Brigadier rejects a child whenever the requirement of a node above it fails, and no
        // subcommand repeats the check.
        LiteralArgumentBuilder<CommandSource> root = Commands.func_197057_a("crate")
                .requires(src -> src.func_197034_c(2))

                .then(Commands.func_197057_a("list").executes(ctx -> {
                    ServerWorld sw = ctx.getSource().func_197023_e();
                    // The listed order is the set's iteration order; for example ids {a, b} print
                    // as "Crates: a, b", and an empty set prints the fixed message instead.
                    Set<String> ids = CrateManager.get(sw).getIds();
                    String msg = ids.isEmpty() ? "No crates created." : "Crates: " + String.join(", ", ids);
                    ctx.getSource().func_197030_a(new StringTextComponent(msg), false);
                    // Listing always succeeds, even when there are no crates.
                    return 1;
                }))

                .then(Commands.func_197057_a("info").then(Commands.func_197056_a("id", StringArgumentType.word())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            ServerWorld sw = ctx.getSource().func_197023_e();
                            // The existence check comes before getEntries, so an unknown id fails
                            // with 0 instead of being confused with a crate that exists but has no
                            // entries.
                            if (!CrateManager.get(sw).hasCrate(id)) {
                                ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                return 0;
                            }
                            List<CrateEntry> list = CrateManager.get(sw).getEntries(id);
                            if (list.isEmpty()) {
                                ctx.getSource().func_197030_a(
                                        new StringTextComponent("Crate '" + id + "' has no entries."), false);
                                return 1;
                            }
                            // Output is capped at 20 lines; a crate with 25 entries prints item1
                            // through item20 followed by "... (5 more)".
                            for (int i = 0; i < Math.min(20, list.size()); i++) {
                                CrateEntry ce = list.get(i);
                                ItemStack st = ce.getStack();
                                // Numbering is one-based to match the ordinals that deleteitem
                                // accepts, so the line shown as item3 is removed with "deleteitem
                                // <id> item3" or "deleteitem <id> 3".
                                int oneBased = i + 1;
                                ctx.getSource().func_197030_a(new StringTextComponent(String.format(
                                        "item%d: %s x%d (weight %d)", oneBased, st.func_200301_q().getString(),
                                        st.func_190916_E(), ce.getWeight())), false);
                            }
                            if (list.size() > 20) {
                                ctx.getSource().func_197030_a(
                                        new StringTextComponent("... (" + (list.size() - 20) + " more)"), false);
                            }
                            return 1;
                        })))

                .then(Commands.func_197057_a("create").then(Commands.func_197056_a("id", StringArgumentType.word())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            ServerWorld sw = ctx.getSource().func_197023_e();
                            CrateData data = CrateManager.get(sw);
                            // A duplicate id is rejected and the existing crate and its entries
                            // are left as they are.
                            if (data.hasCrate(id)) {
                                ctx.getSource().func_197021_a(new StringTextComponent("Crate already exists: " + id));
                                return 0;
                            }
                            data.createCrate(id);
                            ctx.getSource().func_197030_a(new StringTextComponent("Created crate: " + id), true);
                            return 1;
                        })))

                .then(Commands.func_197057_a("delete").then(Commands.func_197056_a("id", StringArgumentType.word())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            ServerWorld sw = ctx.getSource().func_197023_e();
                            // The boolean returned by deleteCrate selects both the feedback text
                            // and the result, so an unknown id returns 0 but its message goes
                            // through the same feedback call as a success.
                            boolean ok = CrateManager.get(sw).deleteCrate(id);
                            ctx.getSource().func_197030_a(new StringTextComponent(
                                    ok ? "Deleted crate: " + id : "No such crate: " + id), true);
                            return ok ? 1 : 0;
                        })))

                .then(Commands.func_197057_a("givecrate")
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c()).then(Commands
                                .func_197056_a("id", StringArgumentType.word()).executes(ctx -> {
                                    ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                                    String id = StringArgumentType.getString(ctx, "id");
                                    ServerWorld sw = ctx.getSource().func_197023_e();
                                    // Checking the crate first means makeLinkedChestItem is only
                                    // called for ids that exist; an empty stack from it is still
                                    // treated as a separate failure.
                                    if (!CrateManager.get(sw).hasCrate(id)) {
                                        ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                        return 0;
                                    }
                                    // A count of 1 is passed here; the branch with a count
                                    // argument passes its own value instead.
                                    ItemStack chest = CrateManager.makeLinkedChestItem(sw, id, 1);
                                    if (chest.func_190926_b()) {
                                        ctx.getSource()
                                                .func_197021_a(new StringTextComponent("Failed to create crate chest."));
                                        return 0;
                                    }
                                    // When func_191521_c returns false, the same stack is passed
                                    // to func_71019_a as a fallback, and the command reports
                                    // success either way.
                                    boolean added = target.func_191521_c(chest);
                                    if (!added)
                                        target.func_71019_a(chest, false);
                                    ctx.getSource().func_197030_a(new StringTextComponent("Gave a linked chest for crate '"
                                            + id + "' to " + target.func_200200_C_().getString()), true);
                                    return 1;
                                })
                                .then(Commands.func_197056_a("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                                            String id = StringArgumentType.getString(ctx, "id");
                                            // IntegerArgumentType.integer(1) rejects zero and
                                            // negative counts while parsing, so count is at least
                                            // 1 whenever this executor runs.
                                            int count = IntegerArgumentType.getInteger(ctx, "count");
                                            ServerWorld sw = ctx.getSource().func_197023_e();
                                            if (!CrateManager.get(sw).hasCrate(id)) {
                                                ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                                return 0;
                                            }
                                            // The whole count goes into the one stack returned by
                                            // makeLinkedChestItem, unlike the key commands, which
                                            // mint one key per loop iteration.
                                            ItemStack chest = CrateManager.makeLinkedChestItem(sw, id, count);
                                            if (chest.func_190926_b()) {
                                                ctx.getSource().func_197021_a(
                                                        new StringTextComponent("Failed to create crate chest(s)."));
                                                return 0;
                                            }
                                            boolean added = target.func_191521_c(chest);
                                            if (!added)
                                                target.func_71019_a(chest, false);
                                            // The message reports the requested count, whichever
                                            // path the stack took.
                                            ctx.getSource()
                                                    .func_197030_a(new StringTextComponent("Gave " + count
                                                            + " linked chest(s) for crate '" + id + "' to "
                                                            + target.func_200200_C_().getString()), true);
                                            return 1;
                                        })))))

                .then(Commands.func_197057_a("additem").then(Commands.func_197056_a("id", StringArgumentType.word())
                        .then(Commands.func_197056_a("chance", StringArgumentType.greedyString()).executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            // The chance argument is a greedy string, so text with spaces such as
                            // "12.5 %" arrives whole; chanceToWeight trims before and after
                            // removing the percent sign.
                            String chanceText = StringArgumentType.getString(ctx, "chance");
                            ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                            // The world comes from the executing player here rather than from the
                            // source, so this subcommand needs a player as its source.
                            if (!CrateManager.get(sp.func_71121_q()).hasCrate(id)) {
                                ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                return 0;
                            }
                            // The error message below names the main hand as the place the entry's
                            // item is taken from.
                            ItemStack inHand = sp.func_184614_ca();
                            if (inHand.func_190926_b()) {
                                ctx.getSource()
                                        .func_197021_a(new StringTextComponent("Hold an item in your main hand."));
                                return 0;
                            }

                            // chanceToWeight clamps any parsed number into range, so it returns 0
                            // only for text it could not parse; values outside 0.1..100 are
                            // clamped, not rejected.
                            int weight = chanceToWeight(chanceText);
                            if (weight <= 0) {
                                ctx.getSource()
                                        .func_197021_a(new StringTextComponent("Invalid chance. Use 0.1% .. 100%."));
                                return 0;
                            }
                            // The crate's presence was checked above, so addEntry is only called
                            // for an existing id.
                            CrateManager.get(sp.func_71121_q()).addEntry(id, new CrateEntry(inHand, weight));
                            // The echoed chance goes through normalizeChanceText while the weight
                            // comes from the parsed value, so an input of "5" prints "5%" with
                            // weight 500.
                            ctx.getSource().func_197030_a(new StringTextComponent(
                                    "Added item to crate '" + id + "' with chance " + normalizeChanceText(chanceText)
                                            + " (weight " + weight + ")."),
                                    true);
                            return 1;
                        }))))

                .then(Commands.func_197057_a("deleteitem").then(Commands.func_197056_a("id", StringArgumentType.word())
                        .then(Commands.func_197056_a("item", StringArgumentType.word()).executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            // A word argument accepts both forms parseOrdinal1Based understands,
                            // such as "item3" and "3".
                            String ordinalText = StringArgumentType.getString(ctx, "item");
                            ServerWorld sw = ctx.getSource().func_197023_e();
                            if (!CrateManager.get(sw).hasCrate(id)) {
                                ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                return 0;
                            }
                            // The helper returns null for text without a number and for values of
                            // zero or less, so both cases get the same error message.
                            Integer idx1 = parseOrdinal1Based(ordinalText);
                            if (idx1 == null || idx1 <= 0) {
                                ctx.getSource().func_197021_a(new StringTextComponent(
                                        "Invalid item ordinal. Use item1, item2, ... or 1, 2, ..."));
                                return 0;
                            }
                            // Converting to a zero-based index: item1 maps to 0, item3 to 2.
                            int zeroBased = idx1 - 1;
                            // removeEntry returns false when no entry exists at that index, for
                            // example item5 in a crate with three entries.
                            boolean ok = CrateManager.get(sw).removeEntry(id, zeroBased);
                            if (!ok) {
                                ctx.getSource().func_197021_a(new StringTextComponent("No item at that position."));
                                return 0;
                            }
                            ctx.getSource().func_197030_a(
                                    new StringTextComponent("Removed item" + idx1 + " from crate '" + id + "'."),
                                    true);
                            return 1;
                        }))))

                // /crate key ...
                // Manages the key template of a crate and mints keys from it.
                .then(Commands.func_197057_a("key")
                        .then(Commands.func_197057_a("set")
                                .then(Commands.func_197056_a("id", StringArgumentType.word()).executes(ctx -> {
                                    String id = StringArgumentType.getString(ctx, "id");
                                    ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                                    // The world comes from the player because the template is read
                                    // from that player's hand.
                                    ServerWorld sw = sp.func_71121_q();
                                    if (!CrateManager.get(sw).hasCrate(id)) {
                                        ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                        return 0;
                                    }
                                    ItemStack held = sp.func_184614_ca();
                                    if (held.func_190926_b()) {
                                        ctx.getSource().func_197021_a(
                                                new StringTextComponent("Hold the item to use as the key template."));
                                        return 0;
                                    }
                                    // The held stack becomes the template that mintKey later
                                    // copies keys from, and a later set for the same crate
                                    // replaces it.
                                    CrateManager.setCrateKeyTemplate(sw, id, held);
                                    ctx.getSource()
                                            .func_197030_a(new StringTextComponent(
                                                    "Set key template for '" + id + "' to "
                                                            + held.func_200301_q().getString()),
                                                    true);
                                    return 1;
                                })))
                        .then(Commands.func_197057_a("info").then(Commands.func_197056_a("id", StringArgumentType.word())
                                .executes(ctx -> {
                                    String id = StringArgumentType.getString(ctx, "id");
                                    ServerWorld sw = ctx.getSource().func_197023_e();
                                    if (!CrateManager.get(sw).hasCrate(id)) {
                                        ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                        return 0;
                                    }
                                    // An empty template stack is how a crate without a key
                                    // template shows up here; both branches return 1 because
                                    // reporting is not a failure.
                                    ItemStack t = CrateManager.getCrateKeyTemplate(sw, id);
                                    if (t.func_190926_b()) {
                                        ctx.getSource().func_197030_a(
                                                new StringTextComponent("Crate '" + id + "' has no key template."),
                                                false);
                                    } else {
                                        ctx.getSource().func_197030_a(new StringTextComponent(
                                                "Crate '" + id + "' key: " + t.func_200301_q().getString()), false);
                                    }
                                    return 1;
                                })))
                        .then(Commands.func_197057_a("get")
                                .then(Commands.func_197056_a("id", StringArgumentType.word()).executes(ctx -> {
                                    String id = StringArgumentType.getString(ctx, "id");
                                    ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                                    ServerWorld sw = sp.func_71121_q();
                                    // This path checks hasCrateKeyTemplate instead of hasCrate, so
                                    // an unknown crate and a crate without a template give the
                                    // same message.
                                    if (!CrateManager.hasCrateKeyTemplate(sw, id)) {
                                        ctx.getSource()
                                                .func_197021_a(new StringTextComponent("Crate '" + id
                                                        + "' has no key template. Use /crate key set first."));
                                        return 0;
                                    }
                                    // A key is minted fresh from the template on each call; an
                                    // empty result makes this single-key variant fail with 0.
                                    ItemStack key = CrateManager.mintKey(sw, id);
                                    if (key.func_190926_b()) {
                                        ctx.getSource().func_197021_a(new StringTextComponent("Failed to mint key."));
                                        return 0;
                                    }
                                    boolean added = sp.func_191521_c(key);
                                    if (!added)
                                        sp.func_71019_a(key, false);
                                    ctx.getSource()
                                            .func_197030_a(new StringTextComponent("Gave 1 key for '" + id + "'."),
                                                    true);
                                    return 1;
                                })
                                .then(Commands.func_197056_a("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            String id = StringArgumentType.getString(ctx, "id");
                                            int count = IntegerArgumentType.getInteger(ctx, "count");
                                            ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                                            ServerWorld sw = sp.func_71121_q();
                                            if (!CrateManager.hasCrateKeyTemplate(sw, id)) {
                                                ctx.getSource()
                                                        .func_197021_a(new StringTextComponent("Crate '" + id
                                                                + "' has no key template. Use /crate key set first."));
                                                return 0;
                                            }
                                            // mintKey runs once per iteration, so a count of 3
                                            // mints three separate keys and offers each one on its
                                            // own; an empty mint is skipped without an error, and
                                            // the final message still reports the requested count.
                                            for (int i = 0; i < count; i++) {
                                                ItemStack key = CrateManager.mintKey(sw, id);
                                                if (!key.func_190926_b() && !sp.func_191521_c(key)) {
                                                    sp.func_71019_a(key, false);
                                                }
                                            }
                                            ctx.getSource().func_197030_a(
                                                    new StringTextComponent("Gave " + count + " key(s) for '" + id + "'."),
                                                    true);
                                            return 1;
                                        }))))
                        .then(Commands.func_197057_a("give")
                                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c()).then(Commands
                                        .func_197056_a("id", StringArgumentType.word()).executes(ctx -> {
                                            // The key goes to the player named in the argument,
                                            // while the world comes from the command source, so
                                            // this also works when the source is not a player.
                                            ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
                                            String id = StringArgumentType.getString(ctx, "id");
                                            ServerWorld sw = ctx.getSource().func_197023_e();
                                            if (!CrateManager.hasCrateKeyTemplate(sw, id)) {
                                                ctx.getSource()
                                                        .func_197021_a(new StringTextComponent("Crate '" + id
                                                                + "' has no key template. Use /crate key set first."));
                                                return 0;
                                            }
                                            // The single-key give offers the minted stack to the
                                            // target without testing it first, whereas the count
                                            // variant below skips empty stacks.
                                            ItemStack key = CrateManager.mintKey(sw, id);
                                            if (!target.func_191521_c(key)) {
                                                target.func_71019_a(key, false);
                                            }
                                            ctx.getSource().func_197030_a(new StringTextComponent(
                                                    "Gave a key for '" + id + "' to "
                                                            + target.func_200200_C_().getString()),
                                                    true);
                                            return 1;
                                        })
                                        .then(Commands
                                                .func_197056_a("count", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {
                                                    ServerPlayerEntity target = EntityArgument.func_197089_d(ctx,
                                                            "player");
                                                    String id = StringArgumentType.getString(ctx, "id");
                                                    int count = IntegerArgumentType.getInteger(ctx, "count");
                                                    ServerWorld sw = ctx.getSource().func_197023_e();
                                                    if (!CrateManager.hasCrateKeyTemplate(sw, id)) {
                                                        ctx.getSource()
                                                                .func_197021_a(new StringTextComponent("Crate '" + id
                                                                        + "' has no key template. Use /crate key set first."));
                                                        return 0;
                                                    }
                                                    // As in key get, each iteration mints and delivers
                                                    // one key, with func_71019_a as the fallback
                                                    // whenever func_191521_c returns false.
                                                    for (int i = 0; i < count; i++) {
                                                        ItemStack key = CrateManager.mintKey(sw, id);
                                                        if (!key.func_190926_b() && !target.func_191521_c(key)) {
                                                            target.func_71019_a(key, false);
                                                        }
                                                    }
                                                    ctx.getSource()
                                                            .func_197030_a(new StringTextComponent("Gave " + count
                                                                    + " key(s) for '" + id + "' to "
                                                                    + target.func_200200_C_().getString()), true);
                                                    return 1;
                                                }))))))

                // /crate open <id>: rolls a reward for the executing player and plays the open effects.
                .then(Commands.func_197057_a("open").then(Commands.func_197056_a("id", StringArgumentType.word())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                            // No hasCrate check precedes this call; roll's empty result covers
                            // both an unknown crate and one with nothing to give, which is why the
                            // error message names both cases.
                            ItemStack reward = CrateManager.roll(sp, id, sp.func_70681_au());
                            if (reward.func_190926_b()) {
                                ctx.getSource().func_197021_a(new StringTextComponent("Crate empty or not found."));
                                return 0;
                            }
                            boolean added = sp.func_191521_c(reward);
                            if (!added)
                                sp.func_71019_a(reward, false);

                            // The open effects play only after a reward has been delivered; the
                            // empty-reward path returns before reaching them.
                            CrateManager.playOpenEffects(sp);
                            return 1;
                        })))

                .then(Commands.func_197057_a("export").then(Commands.func_197056_a("id", StringArgumentType.word())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            ServerWorld sw = ctx.getSource().func_197023_e();
                            if (!CrateManager.get(sw).hasCrate(id)) {
                                ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                return 0;
                            }
                            List<CrateEntry> list = CrateManager.get(sw).getEntries(id);
                            // At most 30 entries are joined into one line, each formatted like
                            // "<name> x3 (w500)"; unlike info there is no note about entries past
                            // the limit, and an empty crate prints the crate label with nothing
                            // after it.
                            String summary = list.stream().limit(30)
                                    .map(e -> e.getStack().func_200301_q().getString() + " x"
                                            + e.getStack().func_190916_E() + " (w" + e.getWeight() + ")")
                                    .collect(Collectors.joining(", "));
                            ctx.getSource().func_197030_a(new StringTextComponent("Crate '" + id + "': " + summary),
                                    false);
                            return 1;
                        })))

                // Link, unlink or inspect the block you are looking at.
                .then(Commands.func_197057_a("chest")
                        .then(Commands.func_197057_a("set").then(Commands.func_197056_a("id", StringArgumentType.word())
                                .executes(ctx -> {
                                    ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                                    ServerWorld sw = sp.func_71121_q();
                                    String id = StringArgumentType.getString(ctx, "id");
                                    if (!CrateManager.get(sw).hasCrate(id)) {
                                        ctx.getSource().func_197021_a(new StringTextComponent("No such crate: " + id));
                                        return 0;
                                    }
                                    // The 6.0 reach matches the text of the error message; any
                                    // block the trace hits is accepted, and a null position means
                                    // the trace hit no block.
                                    BlockPos pos = getLookedBlock(sp, 6.0);
                                    if (pos == null) {
                                        ctx.getSource().func_197021_a(
                                                new StringTextComponent("Look at a chest within 6 blocks."));
                                        return 0;
                                    }
                                    // setCrateAt is only reached after the id is known to exist,
                                    // so a link is never made to an id the manager does not have.
                                    CrateManager.setCrateAt(sw, pos, id);
                                    ctx.getSource().func_197030_a(new StringTextComponent(
                                            "Linked chest at " + pos + " to crate '" + id + "'."), true);
                                    return 1;
                                })))
                        .then(Commands.func_197057_a("clear").executes(ctx -> {
                            ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                            ServerWorld sw = sp.func_71121_q();
                            BlockPos pos = getLookedBlock(sp, 6.0);
                            if (pos == null) {
                                ctx.getSource().func_197021_a(new StringTextComponent("Look at a chest within 6 blocks."));
                                return 0;
                            }
                            // The link is cleared without first checking whether one exists, so
                            // the success message prints even for a block that was never linked.
                            CrateManager.clearCrateAt(sw, pos);
                            ctx.getSource()
                                    .func_197030_a(new StringTextComponent("Cleared crate link at " + pos + "."), true);
                            return 1;
                        }))
                        .then(Commands.func_197057_a("info").executes(ctx -> {
                            ServerPlayerEntity sp = ctx.getSource().func_197035_h();
                            // The position comes from the player's trace, but the lookup uses the
                            // source's world.
                            ServerWorld sw = ctx.getSource().func_197023_e();
                            BlockPos pos = getLookedBlock(sp, 6.0);
                            if (pos == null) {
                                ctx.getSource().func_197021_a(new StringTextComponent("Look at a chest within 6 blocks."));
                                return 0;
                            }
                            String id = CrateManager.getCrateAt(sw, pos);
                            // A null id and an empty id are both reported as not linked.
                            if (id == null || id.isEmpty()) {
                                ctx.getSource().func_197030_a(
                                        new StringTextComponent("Chest at " + pos + " is not linked."), false);
                            } else {
                                ctx.getSource().func_197030_a(
                                        new StringTextComponent("Chest at " + pos + " -> crate '" + id + "'."), false);
                            }
                            return 1;
                        })));

        // With no parent builder the tree becomes a top-level command; otherwise it becomes a
        // child of that parent and is only registered when the caller registers the parent.
        if (master == null) {
            dispatcher.register(root);
        } else {
            master.then(root);
        }
    }

    /**
     * Converts percentage text into scaled integer weight.
     * Example: "0.1%" -> 10.
     */
    private static int chanceToWeight(String text) {
        // A null input yields 0, which the additem executor treats as an invalid chance.
        if (text == null)
            return 0;
        String t = text.trim();
        boolean hasPct = t.endsWith("%");
        // Only one trailing percent sign is removed, and the result is trimmed again, so "12.5 %"
        // becomes "12.5" and "50%" becomes "50".
        if (hasPct)
            t = t.substring(0, t.length() - 1).trim();
        double val;
        try {
            // Double.parseDouble also accepts forms such as "1e1", which parse to 10 and become
            // weight 1000.
            val = Double.parseDouble(t);
        } catch (NumberFormatException ex) {
            // Unparseable text such as "abc%" returns 0, so the caller rejects it instead of
            // storing an entry.
            return 0;
        }
        // Clamp
        if (val < 0.1)
            val = 0.1;
        // The lower bound raises small values and the upper bound caps large ones: "0" becomes 0.1
        // and weight 10, and "250" becomes 100 and weight 10000.
        if (val > 100.0)
            val = 100.0;
        // Map to weights: 0.1% == 10 weight
        return Math.max(1, (int) Math.round(val * 100.0));
    }

    /**
     * Adds "%" if not present when echoing back.
     */
    private static String normalizeChanceText(String text) {
        // Only a missing trailing percent sign is added and inner spacing is kept, so "50" becomes
        // "50%" and "50 %" stays as it is.
        String t = text.trim();
        if (!t.endsWith("%"))
            t = t + "%";
        return t;
    }

    /**
     * Parses 1-based ordinal from "item3" or "3".
     */
    private static Integer parseOrdinal1Based(String s) {
        // A null input yields null, the same result as any other text that cannot be used as an
        // ordinal.
        if (s == null)
            return null;
        // Lowercasing makes the prefix test case-insensitive, so "ITEM3" and "Item3" both parse to
        // 3.
        String t = s.trim().toLowerCase();

        // The prefix is removed once; "item" on its own leaves an empty string, which then fails
        // to parse and yields null.
        if (t.startsWith("item"))
            t = t.substring(4);
        try {
            // Integer.parseInt throws on text that is not a number and on values beyond the int
            // range, and both cases are caught below and yield null.
            int n = Integer.parseInt(t);
            // Zero and negative numbers become null, so "item0" and "-2" are rejected the same way
            // as text that is not a number.
            return n > 0 ? n : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Ray traces for a block position within reach.
     */
    private static BlockPos getLookedBlock(ServerPlayerEntity sp, double reach) {
        // The trace uses the given reach; every caller in this class passes 6.0.
        RayTraceResult rt = sp.func_213324_a(reach, 0.0f, false);
        // The cast below depends on this type check; any result that is null or not a BLOCK hit
        // falls through to null.
        if (rt != null && rt.func_216346_c() == RayTraceResult.Type.BLOCK) {
            return ((BlockRayTraceResult) rt).func_216350_a();
        }
        // Callers treat null as "not looking at a block within reach" and report the same error
        // message.
        return null;
    }
}
