/*
 * Handles mod-bus lifecycle events for the addon. The Curios steps (IMC messages, slot icons,
 * curio item registration) run only when the base mod reports Curios is installed. Common setup
 * starts networking and then, deferred to the main thread, registers ground spawn placement rules
 * for seven boss types. Client setup registers animations, renderers, item properties and
 * keybinds. It then uses deferred work to add feature layers to every living renderer whose model
 * is a biped, and a larger set of layers to each player skin renderer.
 */
package net.fensania.zazaaddon.setup;

import java.util.Map;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.client.ZazaItemColors;
import net.fensania.zazaaddon.client.bounty.BountyKeybinds;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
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
import net.fensania.zazaaddon.renderers.layers.DevilAwakenLayer;
import net.fensania.zazaaddon.renderers.layers.HakiArmFeatureLayer;
import net.fensania.zazaaddon.renderers.layers.RenderAuraFlatLayer;
import net.fensania.zazaaddon.renderers.layers.ZoanAwakenLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.CursedEyeLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.FinsLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.GiantFeaturesLayer;
import net.fensania.zazaaddon.renderers.layers.morphs.SeiryuHeavyPointLayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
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

@Mod.EventBusSubscriber(modid="zazaaddon", bus=Mod.EventBusSubscriber.Bus.MOD)
public class ZaZaSetup {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The Curios check keeps Curios integration classes from being used when that mod is absent.
     */
    @SubscribeEvent
    public static void enqueueIMC(InterModEnqueueEvent event) {
        if (ModMain.hasCuriosInstalled()) {
            ZazaCuriosIntegration.setup(event);
        }
    }

    @OnlyIn(value=Dist.CLIENT)
    @SubscribeEvent
    public static void onStitch(TextureStitchEvent.Pre event) {
        if (ModMain.hasCuriosInstalled()) {
            ZazaCuriosIntegrationClient.setupIcons(event);
        }
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
        ZazaNetwork.init();
        if (ModMain.hasCuriosInstalled()) {
            ZazaCuriosIntegration.registerCurioItems();
        }
        // This logs before the enqueued spawn work below has run, because enqueueWork defers it.
        LOGGER.info("ZaZaAddon common setup complete");
        // Forge runs common setup handlers in parallel, so writes to the shared spawn placement
        // registry are deferred to the main thread through enqueueWork.
        event.enqueueWork(() -> {
            // Each boss gets the same rule: it is placed on the ground, the height is found with
            // the heightmap that ignores leaves, and its own canSpawnOnLand predicate decides the
            // rest. The raw EntityType cast only satisfies the generic signature.
            EntitySpawnPlacementRegistry.func_209343_a((EntityType)ZazaEntities.SHANKS_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, ShanksBossEntity::canSpawnOnLand);
            EntitySpawnPlacementRegistry.func_209343_a((EntityType)ZazaEntities.KAIDO_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, KaidoBossEntity::canSpawnOnLand);
            EntitySpawnPlacementRegistry.func_209343_a((EntityType)ZazaEntities.WHITEBEARD_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, WhitebeardBossEntity::canSpawnOnLand);
            EntitySpawnPlacementRegistry.func_209343_a((EntityType)ZazaEntities.DOFLAMINGO_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, DoflamingoBossEntity::canSpawnOnLand);
            EntitySpawnPlacementRegistry.func_209343_a((EntityType)ZazaEntities.BIGMOM_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, BigMomBossEntity::canSpawnOnLand);
            EntitySpawnPlacementRegistry.func_209343_a((EntityType)ZazaEntities.LUFFY_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, MonkeyDLuffyEntity::canSpawnOnLand);
            EntitySpawnPlacementRegistry.func_209343_a((EntityType)ZazaEntities.BLACKBEARD_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, BlackBeardBossEntity::canSpawnOnLand);
            ZaZaAddon.LOGGER.info("ZaZaSetup: boss spawn placements registered (natural spawns remain disabled)");
        });
    }

    @OnlyIn(value=Dist.CLIENT)
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        ZazaAnimations.clientInit();
        ZazaRenderers.registerRenderers();
        ZazaItemModelProps.register();
        BountyKeybinds.register();
        // Renderer layer lists and item colors are changed here on the main thread, not on the
        // parallel setup thread.
        event.enqueueWork(() -> {
            LivingRenderer rendererTyped;
            EntityRenderer renderer;
            ZazaItemModelProps.overrideExternalSwords();
            ZazaItemColors.register();
            Minecraft mc = Minecraft.func_71410_x();
            // This walks the manager's renderer map for ordinary entity types; player renderers
            // live in the separate skin map handled below.
            for (Map.Entry entry : mc.func_175598_ae().field_78729_o.entrySet()) {
                renderer = (EntityRenderer)entry.getValue();
                // Non-living renderers have no layer list, so they are skipped.
                if (!(renderer instanceof LivingRenderer)) continue;
                rendererTyped = (LivingRenderer)renderer;
                // Only renderers whose model is a BipedModel (subclasses included) get layers,
                // since these layers are built for humanoid body parts.
                if (!(rendererTyped.func_217764_d() instanceof BipedModel)) continue;
                // Layers are appended after the renderer's existing ones and draw in the order
                // added, so haki arm features come before the overlay.
                rendererTyped.func_177094_a(new HakiArmFeatureLayer<>(rendererTyped));
                rendererTyped.func_177094_a(new CursedEyeLayer<>(rendererTyped));
                rendererTyped.func_177094_a(new GiantFeaturesLayer<>(rendererTyped));
                rendererTyped.func_177094_a(new FinsLayer<>(rendererTyped));
                rendererTyped.func_177094_a(new SeiryuHeavyPointLayer<>(rendererTyped));
                rendererTyped.func_177094_a(new HakiOverlayRenderer<>(rendererTyped));
            }
            // Each skin-type player renderer gets the same base layers plus aura, zoan-awaken and
            // devil-awaken layers that other bipeds do not get.
            for (Map.Entry entry : mc.func_175598_ae().getSkinMap().entrySet()) {
                PlayerRenderer playerRenderer = (PlayerRenderer)entry.getValue();
                playerRenderer.func_177094_a(new HakiArmFeatureLayer<>((IEntityRenderer)playerRenderer));
                playerRenderer.func_177094_a(new CursedEyeLayer<>((IEntityRenderer)playerRenderer));
                playerRenderer.func_177094_a(new GiantFeaturesLayer<>((IEntityRenderer)playerRenderer));
                playerRenderer.func_177094_a(new FinsLayer<>((IEntityRenderer)playerRenderer));
                // The two aura layers take a LivingRenderer, so these use that cast instead of
                // IEntityRenderer.
                playerRenderer.func_177094_a(new RenderAuraFlatLayer<>((LivingRenderer)playerRenderer));
                playerRenderer.func_177094_a(new AuraPlayerLayer<>((LivingRenderer)playerRenderer));
                playerRenderer.func_177094_a(new HakiOverlayRenderer<>((IEntityRenderer)playerRenderer));
                playerRenderer.func_177094_a(new ZoanAwakenLayer<>((IEntityRenderer)playerRenderer));
                playerRenderer.func_177094_a(new DevilAwakenLayer<>((IEntityRenderer)playerRenderer));
            }
            if (ModMain.hasCuriosInstalled()) {}
        });
    }
}
