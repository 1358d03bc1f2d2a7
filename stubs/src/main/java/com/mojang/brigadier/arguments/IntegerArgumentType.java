// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** An integer within [minimum, maximum]. */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;
    private IntegerArgumentType(int min, int max) { this.minimum = min; this.maximum = max; }
    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, int.class); }
    @Override public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int v = reader.readInt();
        if (v < minimum) { reader.setCursor(start); throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + v, reader.getString(), start); }
        if (v > maximum) { reader.setCursor(start); throw new CommandSyntaxException("Integer must not be more than " + maximum + ", found " + v, reader.getString(), start); }
        return v;
    }
    @Override public String toString() { return "integer(" + minimum + ", " + maximum + ")"; }
}
