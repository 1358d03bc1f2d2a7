// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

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
import net.minecraft.client.world.ClientWorld;
import net.minecraft.resources.IResource;
import net.minecraft.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The one client. A host in client mode sets the player (field_71439_g), the world
 * (field_71441_e) and the connection (setConnection); func_71407_l runs a client tick and
 * field_71460_t.func_195458_a draws a frame; the font prints what is drawn; tasks handed to
 * execute run at once on the calling thread; resources are read from the class path under
 * assets/<namespace>/<path>.
 */
public class Minecraft implements Executor {
    private static Minecraft instance;

    /** the local player, null before a world is joined */
    public ClientPlayerEntity field_71439_g;
    /** the client world, null before a world is joined */
    public ClientWorld field_71441_e;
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
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** runs a client task (at once: the stand-in has one thread) */
    @Override
    public void execute(Runnable task) {
        task.run();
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
