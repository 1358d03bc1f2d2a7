/*
 * Wires the addon into the mod-loading lifecycle through static handlers on the mod event bus.
 * Common setup starts networking and registers curio items when Curios is present. It then uses
 * the deferred main-thread queue to set spawn placement rules for eight custom mobs. Client setup
 * initialises animations, renderers, item model properties and keybinds. In deferred work it then
 * adds the addon's render layers to every existing biped-model living renderer and to each player
 * skin renderer. The Curios IMC and icon handlers return before touching any integration class
 * when Curios is not installed.
 */
package net.fensania.zazaaddon.setup;

import java.util.Map;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.client.ZazaItemColors;
import net.fensania.zazaaddon.client.bounty.BountyKeybinds;
import net.fensania.zazaaddon.entities.mobs.OrderMemberEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.RanorStoryBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.fensania.zazaaddon.init.ZazaItemModelProps;
import net.fensania.zazaaddon.init.ZazaRenderers;
import net.fensania.zazaaddon.integrations.ZazaCuriosIntegration;
import net.fensania.zazaaddon.integrations.client.ZazaCuriosIntegrationClient;
import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.renderers.abilities.HakiOverlayRenderer;
import net.fensania.zazaaddon.renderers.layers.AuraPlayerLayer;
import net.fensania.zazaaddon.renderers.layers.HakiArmFeatureLayer;
import net.fensania.zazaaddon.renderers.layers.RenderAuraFlatLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.CursedEyeLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.FinsLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.GiantFeaturesLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.SeiryuHeavyPointLayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.ModMain;

/**
 * Mod setup hooks and client renderer registration for ZaZaAddon.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ZaZaSetup {

    /**
     * Logger for this class; the deferred placement message below is written through the main mod
     * logger instead.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Sends inter-mod messages to Curios during the enqueue phase, and only when Curios is
     * installed.
     */
    @SubscribeEvent
    public static void enqueueIMC(final InterModEnqueueEvent event) {
        if (!ModMain.hasCuriosInstalled()) return;
        ZazaCuriosIntegration.setup(event);
    }

    /**
     * Client-only handler run before the texture atlas is stitched, so the Curios slot icons it
     * adds can be included in it; skipped when Curios is absent.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onStitch(TextureStitchEvent.Pre event) {
        if (!ModMain.hasCuriosInstalled()) return;
        ZazaCuriosIntegrationClient.setupIcons(event);
    }

    @SubscribeEvent
    public static void commonSetup(final FMLCommonSetupEvent event) {
        // Networking is initialised first, before curio items are registered or any deferred work
        // is queued.
        ZazaNetwork.init();
        if (ModMain.hasCuriosInstalled()) {
            ZazaCuriosIntegration.registerCurioItems();
        }
        LOGGER.info("ZaZaAddon common setup complete");

        // enqueueWork defers these registry calls to the main thread instead of running them
        // inside the setup handler. Every entry uses the same rule: on-ground placement on the
        // motion-blocking heightmap that ignores leaves, with each mob's own canSpawnOnLand
        // predicate as the final check.
        event.enqueueWork(() -> {
            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.SHANKS_BOSS.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    ShanksBossEntity::canSpawnOnLand);

            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.KAIDO_BOSS.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    KaidoBossEntity::canSpawnOnLand);

            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.WHITEBEARD_BOSS.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    WhitebeardBossEntity::canSpawnOnLand);

            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.DOFLAMINGO_BOSS.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    DoflamingoBossEntity::canSpawnOnLand);

            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.BIGMOM_BOSS.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    BigMomBossEntity::canSpawnOnLand);

            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.ORDER_MEMBER.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    OrderMemberEntity::canSpawnOnLand);

            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.RANOR.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    RanorStoryBossEntity::canSpawnOnLand);

            EntitySpawnPlacementRegistry.func_209343_a(
                    ZazaEntities.BLACKBEARD_BOSS.get(),
                    EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
                    Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
                    BlackBeardBossEntity::canSpawnOnLand);

            ZaZaAddon.LOGGER.info("ZaZaSetup: boss spawn placements registered (natural spawns remain disabled)");
        });
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void clientSetup(final FMLClientSetupEvent event) {
        // These four registrations run directly in the handler, before the enqueued work below.
        ZazaAnimations.clientInit();
        ZazaRenderers.registerRenderers();
        ZazaItemModelProps.register();
        BountyKeybinds.register();
        // The loops below read whatever renderers the render manager holds when this deferred work
        // runs, so a renderer added afterwards gets none of these layers.
        event.enqueueWork(() -> {
            ZazaItemModelProps.overrideExternalSwords();
            ZazaItemColors.register();

            Minecraft mc = Minecraft.func_71410_x();
            // Walks every entity renderer in the render manager's map; player renderers are
            // covered separately by the skin-map loop below.
            for (Map.Entry<EntityType<?>, EntityRenderer<?>> entry
                    : mc.func_175598_ae().field_78729_o.entrySet()) {
                if (entry.getValue() instanceof LivingRenderer) {
                    LivingRenderer<?, ?> renderer =
                            (LivingRenderer<?, ?>) entry.getValue();
                    // Non-living renderers, and living renderers whose model is not a BipedModel,
                    // get no layers at all.
                    if (renderer.func_217764_d() instanceof BipedModel) {
                        // Layers are drawn in the order they are added, so HakiOverlayRenderer,
                        // added last, draws after the other five.
                        renderer.func_177094_a(new HakiArmFeatureLayer(renderer));
                        renderer.func_177094_a(new CursedEyeLayer(renderer));
                        renderer.func_177094_a(new GiantFeaturesLayer(renderer));
                        renderer.func_177094_a(new FinsLayer(renderer));
                        renderer.func_177094_a(new SeiryuHeavyPointLayer(renderer));
                        renderer.func_177094_a(new HakiOverlayRenderer(renderer));
                    }
                }
            }

            // Each skin-map entry is a separate PlayerRenderer and gets its own new layer
            // instances. Players get the two aura layers that mobs do not, but not
            // SeiryuHeavyPointLayer.
            for (Map.Entry<String, PlayerRenderer> entry : mc.func_175598_ae().getSkinMap().entrySet()) {
                PlayerRenderer playerRenderer = entry.getValue();
                playerRenderer.func_177094_a(new HakiArmFeatureLayer(playerRenderer));
                playerRenderer.func_177094_a(new CursedEyeLayer(playerRenderer));
                playerRenderer.func_177094_a(new GiantFeaturesLayer(playerRenderer));
                playerRenderer.func_177094_a(new FinsLayer(playerRenderer));
                playerRenderer.func_177094_a(new RenderAuraFlatLayer(playerRenderer));
                playerRenderer.func_177094_a(new AuraPlayerLayer(playerRenderer));
                playerRenderer.func_177094_a(new HakiOverlayRenderer(playerRenderer));
            }
            if (ModMain.hasCuriosInstalled()) {
            }
        });
    }
}
