// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

/** Builds a command node: its children (then), what it runs (executes) and who may use it (requires). */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument.build()); return getThis(); }
    public T then(CommandNode<S> argument) { arguments.add(argument); return getThis(); }
    public Collection<CommandNode<S>> getArguments() { return arguments; }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public Command<S> getCommand() { return command; }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    public Predicate<S> getRequirement() { return requirement; }

    public abstract CommandNode<S> build();
}
