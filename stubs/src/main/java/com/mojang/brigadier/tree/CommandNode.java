// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A node of the command tree: children, who may use it (requires) and what it runs (executes). */
public abstract class CommandNode<S> implements Comparable<CommandNode<S>> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement == null ? s -> true : requirement;
    }

    public Command<S> getCommand() { return command; }
    public Predicate<S> getRequirement() { return requirement; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public abstract String getName();
    public abstract String getUsageText();

    /** Adds the node; a second node of the same name is merged into the first. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.getName());
        if (old != null) {
            if (node.getCommand() != null) old.command = node.getCommand();
            for (CommandNode<S> c : node.getChildren()) old.addChild(c);
        } else {
            children.put(node.getName(), node);
        }
    }

    /** Literals first, then arguments, each in the order added. */
    public List<CommandNode<S>> getRelevantNodes() {
        List<CommandNode<S>> lits = new ArrayList<>(), args = new ArrayList<>();
        for (CommandNode<S> c : children.values()) (c instanceof LiteralCommandNode ? lits : args).add(c);
        lits.addAll(args);
        return lits;
    }

    /** Reads this node's part of the input, recording it in the context. */
    public abstract void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;

    @Override public int compareTo(CommandNode<S> o) {
        if (this instanceof LiteralCommandNode == o instanceof LiteralCommandNode) return getName().compareTo(o.getName());
        return o instanceof LiteralCommandNode ? 1 : -1;
    }
}
