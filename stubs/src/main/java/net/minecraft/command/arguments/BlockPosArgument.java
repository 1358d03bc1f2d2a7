// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

/** Three block coordinates; "~" and "~n" are relative to the runner's position. */
public class BlockPosArgument implements ArgumentType<BlockPosArgument.Location> {
    public static BlockPosArgument func_197276_a() { return new BlockPosArgument(); }

    public static BlockPos func_197273_a(CommandContext<CommandSource> ctx, String name) throws CommandSyntaxException {
        BlockPos pos = func_197274_b(ctx, name);
        if (!ctx.getSource().func_197023_e().func_175667_e(pos)) throw new CommandSyntaxException("That position is not loaded");
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) throw new CommandSyntaxException("Out of the world");
        return pos;
    }
    public static BlockPos func_197274_b(CommandContext<CommandSource> ctx, String name) {
        return ctx.getArgument(name, Location.class).toBlockPos(ctx.getSource());
    }

    @Override public Location parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Coord x = coord(reader, start);
        if (!reader.canRead() || reader.peek() != ' ') { reader.setCursor(start); throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader.getString(), start); }
        reader.skip();
        Coord y = coord(reader, start);
        if (!reader.canRead() || reader.peek() != ' ') { reader.setCursor(start); throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader.getString(), start); }
        reader.skip();
        Coord z = coord(reader, start);
        return new Location(x, y, z);
    }
    private static Coord coord(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead()) throw new CommandSyntaxException("Expected integer", reader.getString(), reader.getCursor());
        boolean rel = false;
        if (reader.peek() == '~') { rel = true; reader.skip(); }
        double v = 0;
        if (reader.canRead() && reader.peek() != ' ') v = rel ? reader.readDouble() : reader.readInt();
        else if (!rel) throw new CommandSyntaxException("Expected integer", reader.getString(), reader.getCursor());
        return new Coord(rel, v);
    }

    private static final class Coord {
        final boolean relative; final double value;
        Coord(boolean relative, double value) { this.relative = relative; this.value = value; }
        double get(double base) { return relative ? base + value : value; }
    }

    /** Parsed coordinates, made absolute against a source. */
    public static final class Location {
        private final Coord x, y, z;
        Location(Coord x, Coord y, Coord z) { this.x = x; this.y = y; this.z = z; }
        public BlockPos toBlockPos(CommandSource src) {
            Vector3d p = src.func_197036_d();
            return new BlockPos(x.get(p.x), y.get(p.y), z.get(p.z));
        }
    }
}
