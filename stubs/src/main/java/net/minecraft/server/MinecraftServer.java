// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ICommandSource;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.FolderName;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

/**
 * The server: worlds (the overworld is made by the constructor), the player list, the command manager, game
 * rules, scoreboard and difficulty. Each tick posts ServerTickEvent START, runs queued tasks, ticks every world
 * between WorldTickEvent START and END (players post their PlayerTickEvents as they tick), then ServerTickEvent END.
 * As a command source it is the console: its messages go to CONSOLE (standard output unless a host set another).
 */
public class MinecraftServer implements ICommandSource {
    /** Where console messages go. */
    public Consumer<ITextComponent> consoleOutput = c -> System.out.println(c.getString());

    private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final Scoreboard scoreboard = new Scoreboard();
    private final PlayerProfileCache profileCache = new PlayerProfileCache();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCounter;
    private Thread serverThread = Thread.currentThread();
    private Path worldPath;
    private boolean running = true;

    public MinecraftServer() {
        worlds.put(World.field_234918_g_, new ServerWorld(this, World.field_234918_g_));
        this.playerList = new PlayerList(this);
    }

    // ---------------------------------------------------------------- worlds
    public ServerWorld func_241755_D_() { return worlds.get(World.field_234918_g_); }
    public ServerWorld func_71218_a(RegistryKey<World> key) { return worlds.get(key); }
    public Iterable<ServerWorld> func_212370_w() { return Collections.unmodifiableCollection(new ArrayList<>(worlds.values())); }
    public java.util.Set<RegistryKey<World>> func_240770_D_() { return Collections.unmodifiableSet(worlds.keySet()); }

    /** The save folder (a temporary folder unless the system property zazaaddon.world names one). */
    public Path func_240776_a_(FolderName folder) {
        if (worldPath == null) {
            String p = System.getProperty("zazaaddon.world");
            try { worldPath = p != null ? Paths.get(p) : Files.createTempDirectory("zazaaddon-world"); }
            catch (IOException e) { throw new java.io.UncheckedIOException(e); }
        }
        return worldPath.resolve(folder.func_237255_a_()).normalize();
    }

    // ---------------------------------------------------------------- players and commands
    public PlayerList func_184103_al() { return playerList; }
    public PlayerProfileCache func_152358_ax() { return profileCache; }
    public Commands func_195571_aL() { return commands; }
    /** The command dispatcher (for the loader's RegisterCommandsEvent). */
    public com.mojang.brigadier.CommandDispatcher<CommandSource> getCommandDispatcher() { return commands.func_197054_a(); }
    /** The console as a command source: operator level 4 at the overworld spawn. */
    public CommandSource func_195573_aM() {
        ServerWorld w = func_241755_D_();
        return new CommandSource(this, Vector3d.func_237489_a_(w.func_241135_u_()), Vector2f.field_189974_a, w, 4, "Server", new StringTextComponent("Server"), this, null);
    }
    /** The operator level of the player (0 when not an operator). */
    public int func_211833_a(GameProfile profile) { return playerList.getOpLevel(profile); }
    public int func_110455_j() { return 4; }

    // ---------------------------------------------------------------- settings
    public GameRules func_200252_aR() { return gameRules; }
    public Scoreboard func_200251_aP() { return scoreboard; }
    public Difficulty func_147135_j() { return difficulty; }
    public void func_147139_a(Difficulty d, boolean force) { this.difficulty = d; }
    public int func_71259_af() { return tickCounter; }
    public boolean func_71278_l() { return running; }
    public void func_71263_m(boolean wait) { running = false; }
    public boolean func_71262_S() { return false; }

    // ---------------------------------------------------------------- tasks and ticks
    /** Runs the task now when on the server thread, else on the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else synchronized (tasks) { tasks.add(task); }
    }
    public void func_213165_a(Runnable task) { synchronized (tasks) { tasks.add(task); } }

    /** One server tick. */
    public void func_71217_p(BooleanSupplier hasTimeLeft) {
        serverThread = Thread.currentThread();
        ++tickCounter;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        List<Runnable> now;
        synchronized (tasks) { now = new ArrayList<>(tasks); tasks.clear(); }
        for (Runnable r : now) r.run();
        for (ServerWorld w : func_212370_w()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, w));
            w.func_72835_b(hasTimeLeft);
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, w));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
    /** One tick (for hosts). */
    public void tick() { func_71217_p(() -> true); }

    // ---------------------------------------------------------------- console (ICommandSource)
    @Override public void func_145747_a(ITextComponent message, UUID sender) { Consumer<ITextComponent> out = consoleOutput; if (out != null) out.accept(message); }
    @Override public boolean func_195039_a() { return true; }
    @Override public boolean func_195040_b() { return true; }
    @Override public boolean func_195041_r_() { return true; }
}
