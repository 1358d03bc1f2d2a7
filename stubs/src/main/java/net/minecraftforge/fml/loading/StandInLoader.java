// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.ModLifecycleEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The stand-in mod loader. load(client) does what Forge does when the game starts with the mod:
 * finds the mod's classes (every class-path entry, directory or jar, holding META-INF/mods.toml),
 * constructs the @Mod class, registers the @Mod.EventBusSubscriber classes on their bus (MOD or
 * FORGE; those limited to the client only in a client), fills the registries (a
 * RegistryEvent.Register per registry on the mod bus, then EntityAttributeCreationEvent), posts
 * FMLCommonSetupEvent and InterModEnqueueEvent and, in a client, FMLClientSetupEvent (running
 * the work each enqueued) and stitches the texture atlases (stitchAtlases), then starts a server,
 * loads its overworld biome (BiomeLoadingEvent) and posts FMLServerStartingEvent,
 * RegisterCommandsEvent and FMLServerStartedEvent. The mod loads once per process: later calls
 * return the same server.
 */
public final class StandInLoader {
    private static final Logger LOGGER = LogManager.getLogger("StandInLoader");

    private static MinecraftServer server;
    private static boolean client;
    private static final List<Object> mods = new ArrayList<>();

    private StandInLoader() {
    }

    public static synchronized MinecraftServer load(boolean clientMode) {
        if (server != null) {
            if (clientMode != client) {
                throw new IllegalStateException("The mod is already loaded " + (client ? "in a client" : "on a dedicated server"));
            }
            return server;
        }
        client = clientMode;
        FMLEnvironment.dist = clientMode ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        bootstrap();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ClassLoader cl = Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : StandInLoader.class.getClassLoader();

        List<Class<?>> classes = findModClasses(cl);
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                LOGGER.info("Constructing mod {} ({})", c.getAnnotation(Mod.class).value(), c.getName());
                try {
                    mods.add(c.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot construct " + c.getName(), e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }

        ForgeMod.ATTRIBUTES.register(modBus);
        // Blocks, then items (a block item needs its block), then every other registry in the
        // order it was made.
        List<IForgeRegistry<?>> order = new ArrayList<>(Arrays.asList(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS));
        for (IForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistries()) {
            if (!order.contains(registry)) {
                order.add(registry);
            }
        }
        for (IForgeRegistry<?> registry : order) {
            postRegister(modBus, registry);
        }
        modBus.post(new EntityAttributeCreationEvent());

        postLifecycle(modBus, new FMLCommonSetupEvent());
        postLifecycle(modBus, new InterModEnqueueEvent());
        if (clientMode) {
            postLifecycle(modBus, new FMLClientSetupEvent());
            stitchAtlases(modBus);
        }

        MinecraftServer s = new MinecraftServer();
        server = s;
        ServerLifecycleHooks.setCurrentServer(s);
        loadBiome(s.func_241755_D_().func_226691_t_(net.minecraft.util.math.BlockPos.field_177992_a));
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(s));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(s.getCommandDispatcher()));
        MinecraftForge.EVENT_BUS.post(new FMLServerStartedEvent(s));
        LOGGER.info("Loaded {} mod class(es), {} classes scanned; server started", mods.size(), classes.size());
        return s;
    }

    /** Posts FMLServerStoppingEvent for the running server, as the game does when it shuts down. */
    public static synchronized void stop() {
        if (server != null) {
            MinecraftForge.EVENT_BUS.post(new FMLServerStoppingEvent(server));
        }
    }

    public static synchronized MinecraftServer getServer() {
        return server;
    }

    /**
     * Whether this is the player the (single player) client plays as: the client's own player
     * (Minecraft's field_71439_g, by UUID), or the player the client is logging in as; none while
     * no client has joined.
     */
    public static synchronized boolean isClientPlayer(ServerPlayerEntity player) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) {
            return mc.field_71439_g.func_110124_au().equals(player.func_110124_au());
        }
        return mc.isJoiningAs(player);
    }

    /**
     * The game's bootstrap: the vanilla holders put their entries in the registries before any mod loads; so do
     * the mob type holders of the base mod and the cart addon, which stand in for those mods here, and Lootr's
     * block holder, which no class of the mod names (the mod reaches Lootr only by reflection).
     */
    private static void bootstrap() {
        for (String holder : new String[] {"net.minecraft.block.Blocks", "net.minecraft.item.Items",
                "net.minecraft.potion.Effects", "net.minecraft.enchantment.Enchantments", "net.minecraft.entity.EntityType",
                "xyz.pixelatedw.mineminenomi.init.ModEntities", "net.MrMagicalCart.cartaddon.init.CartEntities",
                "noobanidus.mods.lootr.init.ModBlocks"}) {
            try {
                Class.forName(holder, true, StandInLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing " + holder, e);
            }
        }
    }

    /** Forge posts BiomeLoadingEvent for each biome while the server loads; the biome keeps the spawn lists the handlers leave. */
    private static void loadBiome(net.minecraft.world.biome.Biome biome) {
        net.minecraftforge.common.world.MobSpawnInfoBuilder spawns = new net.minecraftforge.common.world.MobSpawnInfoBuilder();
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.BiomeLoadingEvent(biome.getRegistryName(), biome.func_201856_r(), spawns));
        biome.setSpawns(spawns.func_242577_b());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void postRegister(IEventBus modBus, IForgeRegistry<?> registry) {
        modBus.post(new RegistryEvent.Register(registry));
    }

    /**
     * Stitches the atlases the client loads, as the game does when it loads its resources: the block
     * (and item) atlas, the particle atlas and the effect icon atlas. TextureStitchEvent.Pre is posted
     * on the mod bus for each; the stand-in has no textures of its own, so each atlas holds only the
     * sprites the handlers add, printed as "[atlas] <atlas>: <sprites>".
     */
    private static void stitchAtlases(IEventBus modBus) {
        for (String path : new String[] {"blocks", "particles", "mob_effects"}) {
            AtlasTexture atlas = new AtlasTexture(new ResourceLocation("textures/atlas/" + path + ".png"));
            Set<ResourceLocation> sprites = new LinkedHashSet<>();
            modBus.post(new TextureStitchEvent.Pre(atlas, sprites));
            System.out.println("[atlas] " + atlas.func_229223_g_() + ": " + (sprites.isEmpty() ? "nothing added"
                    : sprites.stream().map(ResourceLocation::toString).collect(Collectors.joining(", "))));
        }
    }

    private static void postLifecycle(IEventBus modBus, ModLifecycleEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    /** Every class in the class-path entries that hold META-INF/mods.toml, loaded but not initialised. */
    private static List<Class<?>> findModClasses(ClassLoader cl) {
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> tomls = cl.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            addClassName(names, e.nextElement().getName());
                        }
                    }
                } else {
                    Path root = Paths.get(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(p -> addClassName(names, root.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the mod's classes", e);
        }
        Collections.sort(names);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, cl));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.warn("Skipping {}: {}", name, e.toString());
            }
        }
        return classes;
    }

    private static void addClassName(List<String> names, String path) {
        if (!path.endsWith(".class") || path.endsWith("module-info.class") || path.endsWith("package-info.class")) {
            return;
        }
        String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
        int dollar = name.indexOf('$');
        if (dollar >= 0 && name.substring(dollar + 1).matches("(.*\\$)?\\d.*")) {
            return;
        }
        names.add(name);
    }
}
