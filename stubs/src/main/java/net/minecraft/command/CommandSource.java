// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.command;

import java.util.function.Function;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * Who runs a command, where, with which permission level. Feedback goes to the receiver (a player's chat, the
 * console); feedback sent with allowLogging also reaches the other operators as "[name: message]".
 */
public class CommandSource {
    private final ICommandSource source;
    private final Vector3d pos;
    private final Vector2f rotation;
    private final ServerWorld world;
    private final int permissionLevel;
    private final String name;
    private final ITextComponent displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean feedbackDisabled;

    public CommandSource(ICommandSource source, Vector3d pos, Vector2f rotation, ServerWorld world, int permissionLevel, String name, ITextComponent displayName, MinecraftServer server, Entity entity) {
        this(source, pos, rotation, world, permissionLevel, name, displayName, server, entity, false);
    }
    protected CommandSource(ICommandSource source, Vector3d pos, Vector2f rotation, ServerWorld world, int permissionLevel, String name, ITextComponent displayName, MinecraftServer server, Entity entity, boolean feedbackDisabled) {
        this.source = source; this.pos = pos; this.rotation = rotation; this.world = world; this.permissionLevel = permissionLevel;
        this.name = name; this.displayName = displayName; this.server = server; this.entity = entity; this.feedbackDisabled = feedbackDisabled;
    }

    /** The same source acting as (and at) the entity. */
    public CommandSource func_197024_a(Entity e) {
        return new CommandSource(source, e.func_213303_ch(), new Vector2f(e.field_70125_A, e.field_70177_z), world, permissionLevel, e.func_200200_C_().getString(), e.func_145748_c_(), server, e, feedbackDisabled);
    }
    public CommandSource func_197026_b(int level) { return new CommandSource(source, pos, rotation, world, level, name, displayName, server, entity, feedbackDisabled); }
    public CommandSource func_197031_a() { return new CommandSource(source, pos, rotation, world, permissionLevel, name, displayName, server, entity, true); }
    public CommandSource func_197018_a(Vector3d p) { return new CommandSource(source, p, rotation, world, permissionLevel, name, displayName, server, entity, feedbackDisabled); }

    public String func_197037_c() { return name; }
    public ITextComponent func_197019_b() { return displayName; }
    public boolean func_197034_c(int level) { return permissionLevel >= level; }
    public Vector3d func_197036_d() { return pos; }
    public Vector2f func_201004_i() { return rotation; }
    public ServerWorld func_197023_e() { return world; }
    public MinecraftServer func_197028_i() { return server; }
    public Entity func_197022_f() { return entity; }
    public Entity func_197027_g() throws CommandSyntaxException {
        if (entity == null) throw new CommandSyntaxException("An entity is required to run this command here");
        return entity;
    }
    /** The player running the command; an error when it is not a player. */
    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (!(entity instanceof ServerPlayerEntity)) throw new CommandSyntaxException("A player is required to run this command here");
        return (ServerPlayerEntity) entity;
    }

    /** Sends a success message; with allowLogging the other operators and the console see it too. */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        if (source.func_195039_a() && !feedbackDisabled) source.func_145747_a(message, Util.field_240973_b_);
        if (allowLogging && source.func_195041_r_() && !feedbackDisabled) logFeedback(message);
    }
    private void logFeedback(ITextComponent message) {
        IFormattableTextComponent line = new StringTextComponent("[" + func_197019_b().getString() + ": " + message.getString() + "]").func_240701_a_(TextFormatting.GRAY, TextFormatting.ITALIC);
        if (server == null) return;
        for (ServerPlayerEntity p : server.func_184103_al().func_181057_v()) {
            if (p != source && server.func_184103_al().func_152596_g(p.func_146103_bH())) p.func_145747_a(line, Util.field_240973_b_);
        }
        if (source != server) server.func_145747_a(line, Util.field_240973_b_);
    }
    /** Sends an error message (red) to the receiver. */
    public void func_197021_a(ITextComponent message) {
        if (source.func_195040_b() && !feedbackDisabled) source.func_145747_a(new StringTextComponent("").func_230529_a_(message).func_240699_a_(TextFormatting.RED), Util.field_240973_b_);
    }
}
