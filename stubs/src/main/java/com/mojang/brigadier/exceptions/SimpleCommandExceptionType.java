// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** Makes exceptions with one fixed message. */
public class SimpleCommandExceptionType {
    private final String message;
    public SimpleCommandExceptionType(String message) { this.message = message; }
    public CommandSyntaxException create() { return new CommandSyntaxException(message); }
    public CommandSyntaxException createWithContext(StringReader reader) { return new CommandSyntaxException(message, reader.getString(), reader.getCursor()); }
    @Override public String toString() { return message; }
}
