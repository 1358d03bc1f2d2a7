// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** What a command does; returns its result (1 for a plain success). */
@FunctionalInterface
public interface Command<S> {
    int SINGLE_SUCCESS = 1;
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
