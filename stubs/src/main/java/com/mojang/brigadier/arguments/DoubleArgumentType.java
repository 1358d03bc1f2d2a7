// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A double within [minimum, maximum]. */
public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum, maximum;
    private DoubleArgumentType(double min, double max) { this.minimum = min; this.maximum = max; }
    public static DoubleArgumentType doubleArg() { return doubleArg(-Double.MAX_VALUE); }
    public static DoubleArgumentType doubleArg(double min) { return doubleArg(min, Double.MAX_VALUE); }
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }
    @Override public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double v = reader.readDouble();
        if (v < minimum) { reader.setCursor(start); throw new CommandSyntaxException("Double must not be less than " + minimum + ", found " + v, reader.getString(), start); }
        if (v > maximum) { reader.setCursor(start); throw new CommandSyntaxException("Double must not be more than " + maximum + ", found " + v, reader.getString(), start); }
        return v;
    }
    @Override public String toString() { return "double(" + minimum + ", " + maximum + ")"; }
}
