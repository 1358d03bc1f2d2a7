// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.exceptions;

import java.util.function.Function;

import com.mojang.brigadier.StringReader;

/** Makes exceptions whose message depends on one value. */
public class DynamicCommandExceptionType {
    private final Function<Object, String> function;
    public DynamicCommandExceptionType(Function<Object, String> function) { this.function = function; }
    public CommandSyntaxException create(Object arg) { return new CommandSyntaxException(function.apply(arg)); }
    public CommandSyntaxException createWithContext(StringReader reader, Object arg) { return new CommandSyntaxException(function.apply(arg), reader.getString(), reader.getCursor()); }
}
