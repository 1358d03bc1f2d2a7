// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.FirstPersonRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.ItemStack;
import net.minecraft.resources.IResource;
import net.minecraft.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/**
 * The one client. A host in client mode joins the integrated server (joinIntegratedServer), which
 * sets the player (field_71439_g), the world (field_71441_e) and the connection; func_71407_l runs
 * a client tick, runFrame a frame (field_71460_t.func_195458_a draws it), pressKey a key and
 * hoverHeldItem draws the held item's tooltip; the font prints what is drawn; tasks handed to
 * execute run at once on the calling thread (queued while joining); resources are read from the class path under
 * assets/<namespace>/<path>.
 */
public class Minecraft implements Executor {
    private static Minecraft instance;

    /** the local player, null before a world is joined */
    public ClientPlayerEntity field_71439_g;
    /** the client world, null before a world is joined */
    public ClientWorld field_71441_e;
    /** the open screen, null while the player is in the game */
    public net.minecraft.client.gui.screen.Screen field_71462_r;
    /** the font */
    public final FontRenderer field_71466_p = new FontRenderer();
    /** the options (key bindings) */
    public final GameSettings field_71474_y = new GameSettings();
    /** draws frames */
    public final GameRenderer field_71460_t = new GameRenderer(this);

    private final MainWindow window = new MainWindow();
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final FirstPersonRenderer firstPersonRenderer = new FirstPersonRenderer(itemRenderer);
    private final ItemColors itemColors = new ItemColors();
    private final SoundHandler soundHandler = new SoundHandler();
    private final IResourceManager resourceManager = new ClassPathResources();
    private ClientPlayNetHandler connection;
    private EntityRendererManager renderManager;
    private volatile String joining;
    private final java.util.List<Runnable> tasks = new java.util.ArrayList<>();
    private KeyBinding heldKey;
    private int heldCode = -1;

    protected Minecraft() {
    }

    /** the client */
    public static synchronized Minecraft func_71410_x() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** the entity renderer manager (made on first use, with its two player renderers) */
    public synchronized EntityRendererManager func_175598_ae() {
        if (renderManager == null) renderManager = new EntityRendererManager();
        return renderManager;
    }

    /** the item renderer */
    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    /** the held-item renderer */
    public FirstPersonRenderer func_175597_ag() {
        return firstPersonRenderer;
    }

    /** the window */
    public MainWindow func_228018_at_() {
        return window;
    }

    /** the texture manager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** the resource manager */
    public IResourceManager func_195551_G() {
        return resourceManager;
    }

    /** the connection, null when not connected */
    public ClientPlayNetHandler func_147114_u() {
        return connection;
    }

    public void setConnection(ClientPlayNetHandler connection) {
        this.connection = connection;
    }

    /**
     * Opens the world of the integrated server as that player, as the game does when it starts
     * single player: the player logs in on the server; the client gets a world that mirrors the
     * player's server world, its own player (same profile and entity id) and a connection; then
     * LoggedInEvent is posted and the client runs the work the server sent during the login
     * (queued until now, as packets wait for the client thread).
     */
    public synchronized ClientPlayerEntity joinIntegratedServer(net.minecraft.server.MinecraftServer server, String name) {
        joining = name;
        net.minecraft.entity.player.ServerPlayerEntity sp;
        try {
            sp = server.func_184103_al().login(name);
        } finally {
            joining = null;
        }
        ClientWorld world = new ClientWorld(sp.field_70170_p);
        ClientPlayerEntity player = new ClientPlayerEntity(world, sp.func_146103_bH());
        player.func_145769_d(sp.func_145782_y());
        field_71441_e = world;
        field_71439_g = player;
        world.func_217376_c(player);
        setConnection(new ClientPlayNetHandler());
        connection.handleServerState();
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggedInEvent(player));
        runTasks();
        return player;
    }

    /** Leaves the world: LoggedOutEvent, the player logs out of the server, the client forgets the world. */
    public synchronized void leaveIntegratedServer(net.minecraft.server.MinecraftServer server) {
        if (field_71439_g == null) return;
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggedOutEvent(field_71439_g));
        server.func_184103_al().logout(field_71439_g.func_146103_bH().getName());
        field_71439_g = null;
        field_71441_e = null;
        connection = null;
    }

    /** Whether the client is logging in as that player right now (before its own player exists). */
    public boolean isJoiningAs(net.minecraft.entity.player.PlayerEntity player) {
        String name = joining;
        return name != null && name.equals(player.func_146103_bH().getName());
    }

    /**
     * Presses a key: a key binding by its name (e.g. "key.zazaaddon.toggle_bounty_gui"), else a
     * letter or digit by its GLFW code. The key goes down and KeyInputEvent (action 1) is posted;
     * it stays down through the next frame, then goes up with KeyInputEvent (action 0). A key
     * still down from before goes up first.
     */
    public void pressKey(String key) {
        KeyBinding binding = field_71474_y.getKeyBinding(key);
        int code;
        if (binding != null) {
            code = binding.getKeyCode();
        } else if (key.length() == 1 && Character.isLetterOrDigit(key.charAt(0))) {
            code = Character.toUpperCase(key.charAt(0));
        } else {
            throw new IllegalArgumentException("Unknown key " + key);
        }
        releaseKey();
        if (binding != null) binding.press();
        heldKey = binding;
        heldCode = code;
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.KeyInputEvent(code, 0, 1, 0));
    }

    private void releaseKey() {
        if (heldCode < 0) return;
        if (heldKey != null) heldKey.release();
        int code = heldCode;
        heldKey = null;
        heldCode = -1;
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.KeyInputEvent(code, 0, 0, 0));
    }

    /**
     * One pass of the game loop that draws: the client runs what the server sent, draws a frame,
     * and a key pressed before it goes up.
     */
    public void runFrame(float partialTicks) {
        takeInServerState();
        field_71460_t.func_195458_a(partialTicks, System.nanoTime(), true);
        releaseKey();
    }

    /**
     * The player hovers the held item in the inventory screen, and its tooltip is drawn: the client
     * takes in what the server sent, then builds the lines as the game and Forge do (the stack's
     * name, then ItemTooltipEvent on the Forge bus with that list, for handlers to add to) and
     * draws each (so prints it). An empty hand shows no tooltip. Returns the lines.
     */
    public List<ITextComponent> hoverHeldItem() {
        takeInServerState();
        List<ITextComponent> lines = new ArrayList<>();
        ItemStack stack = field_71439_g.func_184614_ca();
        if (stack.func_190926_b()) return lines;
        lines.add(stack.func_200301_q());
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, field_71439_g, lines));
        MatrixStack ms = new MatrixStack();
        for (ITextComponent line : lines) field_71466_p.func_238405_a_(ms, line.getString(), 0.0F, 0.0F, 0xFFFFFF);
        return lines;
    }

    /** the sound handler */
    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    /**
     * One client tick: posts ClientTickEvent START and END. The client ticks no entities of its
     * own; in single player the server ticks them.
     */
    public void func_71407_l() {
        takeInServerState();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Runs a client task: at once (the stand-in has one thread), except while the client is
     * still joining a world, when it waits for joinIntegratedServer to finish.
     */
    @Override
    public void execute(Runnable task) {
        if (joining != null) {
            tasks.add(task);
        } else {
            task.run();
        }
    }

    /** The client takes in what the server sent and runs the tasks it handed on. */
    private void takeInServerState() {
        if (connection != null) connection.handleServerState();
        runTasks();
    }

    private void runTasks() {
        while (!tasks.isEmpty()) tasks.remove(0).run();
    }

    private static final class ClassPathResources implements IResourceManager {
        @Override
        public IResource func_199002_a(ResourceLocation location) throws IOException {
            String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = Minecraft.class.getClassLoader();
            final InputStream in = loader.getResourceAsStream(path);
            if (in == null) throw new FileNotFoundException(location.toString());
            return new IResource() {
                @Override
                public InputStream func_199027_b() {
                    return in;
                }

                @Override
                public void close() throws IOException {
                    in.close();
                }
            };
        }
    }
}
