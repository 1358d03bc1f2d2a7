// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

/** The context gathered while parsing: source, arguments read so far, nodes passed, and the command found. */
public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private final CommandNode<S> rootNode;
    private S source;
    private Command<S> command;

    public CommandContextBuilder(S source, CommandNode<S> root) { this.source = source; this.rootNode = root; }

    public S getSource() { return source; }
    public Map<String, ParsedArgument<S, ?>> getArguments() { return arguments; }
    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> arg) { arguments.put(name, arg); return this; }
    public List<CommandNode<S>> getNodes() { return nodes; }
    public CommandContextBuilder<S> withNode(CommandNode<S> node) { nodes.add(node); return this; }
    public Command<S> getCommand() { return command; }
    public CommandContextBuilder<S> withCommand(Command<S> c) { this.command = c; return this; }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> c = new CommandContextBuilder<>(source, rootNode);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        return c;
    }
    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, new ArrayList<>(nodes)); }
}
