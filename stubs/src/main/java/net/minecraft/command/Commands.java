// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

/** The server's command dispatcher, and running a command line as a source. */
public class Commands {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    /** Which kind of server the commands are for. */
    public enum EnvironmentType { ALL, DEDICATED, INTEGRATED }

    public Commands() {}

    public CommandDispatcher<CommandSource> func_197054_a() { return dispatcher; }

    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    /**
     * Runs the line (a leading "/" is dropped) as the source: parses it, posts CommandEvent (a cancel stops it),
     * runs it. A syntax error or a failure is sent to the source as an error message. Returns the result (0 on failure).
     */
    public int func_197059_a(CommandSource source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            ParseResults<CommandSource> parse = dispatcher.parse(line, source);
            CommandEvent event = new CommandEvent(parse);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                if (event.getException() != null) throw event.getException();
                return 0;
            }
            return dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException e) {
            source.func_197021_a(new StringTextComponent(e.getMessage()));
            return 0;
        } catch (Throwable t) {
            source.func_197021_a(new StringTextComponent("An unexpected error occurred trying to execute that command: " + t));
            return 0;
        }
    }
}
