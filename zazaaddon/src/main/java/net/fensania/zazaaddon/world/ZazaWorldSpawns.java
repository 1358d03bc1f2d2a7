package net.fensania.zazaaddon.world;

import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Biome-loading hook for world spawn entries. Currently a no-op.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZazaWorldSpawns {

    // --- Feature flag ---
    private static final boolean ENABLED = false;

    private ZazaWorldSpawns() {}

    /**
     * The body is empty, so biome loading is left unchanged whatever ENABLED holds.
     */
    @SubscribeEvent
    public static void onBiomeLoading(BiomeLoadingEvent event) {}
}
