/*
 * Hooks the addon into Forge's mod-bus lifecycle, with one static handler per event, each run once
 * when that event fires. The Curios-related work in inter-mod enqueue, texture stitching and
 * common setup runs only when ModMain.hasCuriosInstalled() is true. Common setup starts networking
 * and queues spawn-placement rules for six boss entity types. Client setup registers animations,
 * renderers, item model properties and keybinds. It then adds extra render layers to living and
 * player renderers on the main thread and binds the first entry of four animation lists to fixed
 * string keys.
 */
package net.fensania.zazaaddon.setup;

import java.util.Map;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.client.ZazaItemColors;
import net.fensania.zazaaddon.client.bounty.BountyKeybinds;
import net.fensania.zazaaddon.entities.mobs.bosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.WhitebeardBossEntity;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.init.ZazaAnimations2;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.fensania.zazaaddon.init.ZazaItemModelProps;
import net.fensania.zazaaddon.init.ZazaRenderers;
import net.fensania.zazaaddon.integrations.AnimationIntegration;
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

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ZaZaSetup {
    /**
     * Used only for the common-setup message; the spawn-placement message inside the queued work
     * goes through ZaZaAddon.LOGGER instead.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public static void enqueueIMC(InterModEnqueueEvent event) {
        if (ModMain.hasCuriosInstalled()) {
            ZazaCuriosIntegration.setup(event);
        }
    }

    @OnlyIn(Dist.CLIENT)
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
        LOGGER.info("ZaZaAddon common setup complete");

        // Register boss spawn placement rules
    event.enqueueWork(() -> {
        // These six registrations are queued with enqueueWork so they run on the main thread after
        // the parallel setup phase, since the placement registry is a shared static table. Every
        // boss type gets the same ON_GROUND placement and MOTION_BLOCKING_NO_LEAVES heightmap,
        // each with its own static canSpawnOnLand predicate.
        EntitySpawnPlacementRegistry.func_209343_a((EntityType) ZazaEntities.SHANKS_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, ShanksBossEntity::canSpawnOnLand);
        EntitySpawnPlacementRegistry.func_209343_a((EntityType) ZazaEntities.KAIDO_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, KaidoBossEntity::canSpawnOnLand);
        EntitySpawnPlacementRegistry.func_209343_a((EntityType) ZazaEntities.WHITEBEARD_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, WhitebeardBossEntity::canSpawnOnLand);
        EntitySpawnPlacementRegistry.func_209343_a((EntityType) ZazaEntities.DOFLAMINGO_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, DoflamingoBossEntity::canSpawnOnLand);
        EntitySpawnPlacementRegistry.func_209343_a((EntityType) ZazaEntities.BIGMOM_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, BigMomBossEntity::canSpawnOnLand);
        EntitySpawnPlacementRegistry.func_209343_a((EntityType) ZazaEntities.BLACKBEARD_BOSS.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, BlackBeardBossEntity::canSpawnOnLand);

        ZaZaAddon.LOGGER.info("ZaZaSetup: boss spawn placements registered (natural spawns remain disabled)");
    });
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        ZazaAnimations.clientInit();
        ZazaRenderers.registerRenderers();
        ZazaItemModelProps.register();
        BountyKeybinds.register();
        event.enqueueWork(() -> {
            ZazaItemModelProps.overrideExternalSwords();
            // Register item colors
            ZazaItemColors.register();
            // The first loop walks every entry of the map reached through
            // mc.func_175598_ae().field_78729_o. Only LivingRenderer values whose func_217764_d()
            // returns a BipedModel receive the six layers, so renderers with any other model are
            // left unchanged.
            Minecraft mc = Minecraft.func_71410_x();
            for (Map.Entry entry : mc.func_175598_ae().field_78729_o.entrySet()) {
                EntityRenderer entityRenderer = (EntityRenderer) entry.getValue();
                if (entityRenderer instanceof LivingRenderer) {
                    LivingRenderer renderer = (LivingRenderer) entityRenderer;
                    if (renderer.func_217764_d() instanceof BipedModel) {
                        renderer.func_177094_a(new HakiArmFeatureLayer<>(renderer));
                        renderer.func_177094_a(new CursedEyeLayer<>(renderer));
                        renderer.func_177094_a(new GiantFeaturesLayer<>(renderer));
                        renderer.func_177094_a(new FinsLayer<>(renderer));
                        renderer.func_177094_a(new SeiryuHeavyPointLayer<>(renderer));
                        // Register haki overlay renderer for non-player bipeds
                        renderer.func_177094_a(new HakiOverlayRenderer<>(renderer));
                    }
                }
            }
            // The second loop casts every skin-map value to PlayerRenderer. Compared with the
            // biped loop, players also get RenderAuraFlatLayer and AuraPlayerLayer but not
            // SeiryuHeavyPointLayer.
            for (Map.Entry entry : mc.func_175598_ae().getSkinMap().entrySet()) {
                PlayerRenderer playerRenderer = (PlayerRenderer) entry.getValue();
                playerRenderer.func_177094_a(new HakiArmFeatureLayer<>(playerRenderer));
                playerRenderer.func_177094_a(new CursedEyeLayer<>(playerRenderer));
                playerRenderer.func_177094_a(new GiantFeaturesLayer<>(playerRenderer));
                playerRenderer.func_177094_a(new FinsLayer<>(playerRenderer));
                playerRenderer.func_177094_a(new RenderAuraFlatLayer<>(playerRenderer));
                playerRenderer.func_177094_a(new AuraPlayerLayer<>(playerRenderer));
                // Register haki overlay renderer for players
                playerRenderer.func_177094_a(new HakiOverlayRenderer<>(playerRenderer));
            }
            // AnimLayerSetup.init() runs after both loops, so its layer comes after the seven
            // added above on the "default" and "slim" renderers. ZazaAnimations2.init() has to run
            // before the checks below, because they read its lists.
            AnimLayerSetup.init();
            ZazaAnimations2.init();
            // Each list is checked for emptiness before get(0), which would otherwise throw. Only
            // the first element is registered under the fixed key, and an empty list leaves that
            // key unregistered: if HAKI_BLAST is empty, "haki_blast" is skipped while the other
            // three keys still register.
            if (!ZazaAnimations2.HAKI_CHARGE.isEmpty()) {
                AnimationIntegration.get().register("haki_charge", ZazaAnimations2.HAKI_CHARGE.get(0));
            }
            if (!ZazaAnimations2.HAKI_BLAST.isEmpty()) {
                AnimationIntegration.get().register("haki_blast", ZazaAnimations2.HAKI_BLAST.get(0));
            }

            // register heavy punch animation under stable key
            if (!ZazaAnimations2.HEAVY_PUNCH.isEmpty()) {
                AnimationIntegration.get().register("heavy_punch", ZazaAnimations2.HEAVY_PUNCH.get(0));
            }

            // register ikoku animation under stable key
            if (!ZazaAnimations2.IKOKUANIM.isEmpty()) {
                AnimationIntegration.get().register("ikoku", ZazaAnimations2.IKOKUANIM.get(0));
            }

            if (ModMain.hasCuriosInstalled()) {
            }
        });
    }
}
