package net.fensania.zazaaddon;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.loading.StandInLoader;

/**
 * The mod loaded once per test run, as Forge loads it, on a stand-in server; and the host's part
 * the tests need: players, command lines and ticks.
 */
public final class TestServer {
    private TestServer() {
    }

    /**
     * The integrated server of a single-player game: the mod is loaded in client mode (the loader
     * takes one mode per process), so client tests can join it while server tests run as on any
     * server.
     */
    public static MinecraftServer server() {
        return StandInLoader.load(true);
    }

    /** Logs the player in (a new player on first join). */
    public static ServerPlayerEntity join(String name) {
        return server().func_184103_al().login(name);
    }

    public static ServerPlayerEntity op(String name) {
        ServerPlayerEntity p = join(name);
        server().func_184103_al().func_152605_a(p.func_146103_bH());
        return p;
    }

    /** Runs a command line as the server console; returns what the console was told. */
    public static List<String> console(String line) {
        MinecraftServer server = server();
        List<String> out = new ArrayList<>();
        Consumer<ITextComponent> before = server.consoleOutput;
        server.consoleOutput = c -> out.add(c.getString());
        try {
            server.func_195571_aL().func_197059_a(server.func_195573_aM(), line);
        } finally {
            server.consoleOutput = before;
        }
        return out;
    }

    /** Runs a command line as the player; returns what the player was told meanwhile. */
    public static List<String> as(ServerPlayerEntity player, String line) {
        return said(player, () -> server().func_195571_aL().func_197059_a(player.func_195051_bN(), line));
    }

    /** Runs the action; returns what the player was told meanwhile. */
    public static List<String> said(ServerPlayerEntity player, Runnable action) {
        int before = player.getChatLog().size();
        action.run();
        List<String> out = new ArrayList<>();
        List<ServerPlayerEntity.ChatLine> log = player.getChatLog();
        for (int i = before; i < log.size(); i++) {
            out.add(log.get(i).message.getString());
        }
        return out;
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server().tick();
        }
    }

    public static CommandSource consoleSource() {
        return server().func_195573_aM();
    }
}
