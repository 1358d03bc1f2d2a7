// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.util.ResourceLocation;

/** An id such as zazaaddon:shanks_boss (namespace minecraft when left out). */
public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument func_197197_a() { return new ResourceLocationArgument(); }
    public static ResourceLocation func_197195_e(CommandContext<CommandSource> ctx, String name) { return ctx.getArgument(name, ResourceLocation.class); }

    @Override public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && isAllowed(reader.peek())) reader.skip();
        String s = reader.getString().substring(start, reader.getCursor());
        ResourceLocation rl = ResourceLocation.func_208304_a(s);
        if (rl == null || s.isEmpty()) { reader.setCursor(start); throw new CommandSyntaxException("Invalid ID", reader.getString(), start); }
        return rl;
    }
    private static boolean isAllowed(char c) { return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || c == '_' || c == ':' || c == '/' || c == '.' || c == '-'; }
}
