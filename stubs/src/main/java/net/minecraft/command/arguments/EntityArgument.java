// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.command.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * Players named on the command line: a player name, or @s (the runner), @p (nearest player), @r (a random player),
 * @a (every player). player() takes exactly one, players() one or more.
 */
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private final boolean single;
    private EntityArgument(boolean single) { this.single = single; }

    public static EntityArgument func_197096_c() { return new EntityArgument(true); }
    public static EntityArgument func_197094_d() { return new EntityArgument(false); }

    public static ServerPlayerEntity func_197089_d(CommandContext<CommandSource> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayerEntity> l = ctx.getArgument(name, Selector.class).select(ctx.getSource());
        if (l.isEmpty()) throw new CommandSyntaxException("No player was found");
        if (l.size() > 1) throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        return l.get(0);
    }
    public static Collection<ServerPlayerEntity> func_197090_e(CommandContext<CommandSource> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayerEntity> l = ctx.getArgument(name, Selector.class).select(ctx.getSource());
        if (l.isEmpty()) throw new CommandSyntaxException("No player was found");
        return l;
    }

    @Override public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw new CommandSyntaxException("Missing selector type", reader.getString(), reader.getCursor());
            char c = reader.read();
            if ("spra".indexOf(c) < 0) { reader.setCursor(start); throw new CommandSyntaxException("Unknown selector type '@" + c + "'", reader.getString(), start); }
            if (single && c == 'a') { reader.setCursor(start); throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one", reader.getString(), start); }
            return new Selector(c, null);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        return new Selector('n', name);
    }

    /** A parsed selector, resolved against the running source. */
    public static final class Selector {
        private final char kind;
        private final String name;
        Selector(char kind, String name) { this.kind = kind; this.name = name; }

        public List<ServerPlayerEntity> select(CommandSource src) throws CommandSyntaxException {
            List<ServerPlayerEntity> all = src.func_197028_i().func_184103_al().func_181057_v();
            switch (kind) {
                case 'n': {
                    ServerPlayerEntity p = src.func_197028_i().func_184103_al().func_152612_a(name);
                    return p == null ? Collections.<ServerPlayerEntity>emptyList() : Collections.singletonList(p);
                }
                case 's': {
                    Entity e = src.func_197022_f();
                    return e instanceof ServerPlayerEntity ? Collections.singletonList((ServerPlayerEntity) e) : Collections.<ServerPlayerEntity>emptyList();
                }
                case 'p': {
                    ServerPlayerEntity best = null;
                    double bestD = Double.MAX_VALUE;
                    for (ServerPlayerEntity p : all) {
                        if (p.func_71121_q() != src.func_197023_e()) continue;
                        double d = p.func_195048_a(src.func_197036_d());
                        if (d < bestD) { bestD = d; best = p; }
                    }
                    return best == null ? Collections.<ServerPlayerEntity>emptyList() : Collections.singletonList(best);
                }
                case 'r':
                    return all.isEmpty() ? Collections.<ServerPlayerEntity>emptyList() : Collections.singletonList(all.get(new java.util.Random().nextInt(all.size())));
                default:
                    return new ArrayList<>(all);
            }
        }
        @Override public String toString() { return kind == 'n' ? name : "@" + kind; }
    }
}
