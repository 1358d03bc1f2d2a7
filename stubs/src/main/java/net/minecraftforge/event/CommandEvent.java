// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event;

import com.mojang.brigadier.ParseResults;

import net.minecraft.command.CommandSource;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted after a command line is parsed and before it runs; cancelling stops it (an exception set is reported). */
@Cancelable
public class CommandEvent extends Event {
    private ParseResults<CommandSource> parse;
    private Throwable exception;
    public CommandEvent(ParseResults<CommandSource> parse) { this.parse = parse; }
    public ParseResults<CommandSource> getParseResults() { return parse; }
    public Throwable getException() { return exception; }
}
