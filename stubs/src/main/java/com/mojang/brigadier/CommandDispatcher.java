// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * The command tree. parse() walks it word by word, trying the literals then the arguments of each node that the
 * source may use (requires); execute() runs the command of the node the input ended on, or throws a
 * CommandSyntaxException saying what was wrong (unknown command, bad argument, trailing data).
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<S>()); }
    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the command (merging with an existing one of the same name) and returns its node. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }
    public int execute(StringReader input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        CommandContextBuilder<S> ctx = parse.getContext();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            int end = reader.getString().indexOf(ARGUMENT_SEPARATOR_CHAR, reader.getCursor());
            if (end < 0) end = reader.getString().length();
            if (ctx.getNodes().isEmpty()) throw new CommandSyntaxException("Unknown command", reader.getString(), end);
            throw new CommandSyntaxException("Incorrect argument for command", reader.getString(), end);
        }
        if (ctx.getCommand() == null) {
            if (ctx.getNodes().isEmpty()) throw new CommandSyntaxException("Unknown command", reader.getString(), reader.getCursor());
            throw new CommandSyntaxException("Unknown or incomplete command", reader.getString(), reader.getCursor());
        }
        return ctx.getCommand().run(ctx.build(reader.getString()));
    }

    public ParseResults<S> parse(String command, S source) { return parse(new StringReader(command), source); }
    public ParseResults<S> parse(StringReader command, S source) {
        return parseNodes(root, command, new CommandContextBuilder<>(source, root));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int cursor = original.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes()) {
            if (!child.canUse(source)) continue;
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException ex) {
                errors.put(child, ex);
                continue;
            }
            context.withCommand(child.getCommand());
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context));
            } else {
                potentials.add(new ParseResults<>(context, reader, Collections.<CommandNode<S>, CommandSyntaxException>emptyMap()));
            }
        }
        if (!potentials.isEmpty()) {
            ParseResults<S> best = potentials.get(0);
            for (ParseResults<S> p : potentials) {
                if (better(p, best)) best = p;
            }
            return best;
        }
        StringReader r = new StringReader(original);
        r.setCursor(cursor);
        return new ParseResults<>(contextSoFar, r, errors);
    }

    private static boolean better(ParseResults<?> a, ParseResults<?> b) {
        boolean aDone = !a.getReader().canRead(), bDone = !b.getReader().canRead();
        if (aDone != bDone) return aDone;
        boolean aClean = a.getExceptions().isEmpty(), bClean = b.getExceptions().isEmpty();
        if (aClean != bClean) return aClean;
        return false;
    }

    private void usage(CommandNode<S> node, S source, List<String> out, String prefix, boolean restricted) {
        if (restricted && !node.canUse(source)) return;
        if (node.getCommand() != null && !prefix.isEmpty()) out.add(prefix);
        for (CommandNode<S> c : node.getChildren()) usage(c, source, out, prefix.isEmpty() ? c.getUsageText() : prefix + " " + c.getUsageText(), restricted);
    }
}
