package net.fensania.zazaaddon.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.TestServer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * The single-player client of the test run: its player ("Cli_Me", joined once), ticks, frames and
 * key presses, and what they print.
 */
public final class TestClient {
    public static final String NAME = "Cli_Me";

    private TestClient() {
    }

    /** The client's own player; the client joins the integrated server on first use. */
    public static ClientPlayerEntity me() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) {
            mc.joinIntegratedServer(TestServer.server(), NAME);
        }
        return mc.field_71439_g;
    }

    /** The server's object of the client's player. */
    public static ServerPlayerEntity meOnServer() {
        me();
        return TestServer.server().func_184103_al().func_152612_a(NAME);
    }

    /** n server ticks, each followed by a client tick. */
    public static void tick(int n) {
        me();
        for (int i = 0; i < n; i++) {
            TestServer.server().tick();
            Minecraft.func_71410_x().func_71407_l();
        }
    }

    /** n client ticks alone. */
    public static void clientTick(int n) {
        me();
        for (int i = 0; i < n; i++) {
            Minecraft.func_71410_x().func_71407_l();
        }
    }

    /** Draws one frame; returns the texts drawn. */
    public static List<String> frame() {
        me();
        List<String> drawn = new ArrayList<>();
        for (String line : printed(() -> Minecraft.func_71410_x().runFrame(1.0F))) {
            if (line.startsWith("[draw] ")) {
                drawn.add(line.substring("[draw] ".length()));
            }
        }
        return drawn;
    }

    /** Presses a key (held through the next frame); returns what was printed meanwhile. */
    public static List<String> key(String key) {
        me();
        return printed(() -> Minecraft.func_71410_x().pressKey(key));
    }

    /** Runs the action; returns the lines it printed. */
    public static List<String> printed(Runnable action) {
        PrintStream before = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(before);
        }
        List<String> lines = new ArrayList<>();
        for (String line : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("\\R")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
