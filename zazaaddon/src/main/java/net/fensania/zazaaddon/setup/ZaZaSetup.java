/*
 * Runs the addon's mod-bus startup: an inter-mod hook, a texture-stitch hook, and the common and
 * client setup events. Common setup starts the network, registers Curios items when Curios is
 * present, then queues spawn placement rules for nine mob types onto the main thread. Client setup
 * registers animations, renderers, item model properties and keybinds directly. Its queued
 * main-thread work then adds the addon's render layers to biped and player renderers and binds
 * four named animations. Every Curios call sits behind the same installed check, so the addon
 * still loads without Curios.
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
import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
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
import net.fensania.zazaaddon.renderers.layers.BipedKeyframeLayer;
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

/**
 * Listens on the MOD bus, so it gets lifecycle events such as setup, IMC and texture stitch, not
 * game events.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ZaZaSetup {
	/**
	 * Used only for the direct setup message; the queued placement task logs through
	 * ZaZaAddon.LOGGER instead.
	 */
	private static final Logger LOGGER = LogManager.getLogger();

	@SubscribeEvent
	public static void enqueueIMC(final InterModEnqueueEvent event) {
		// The Curios hooks run only when Curios is reported installed. The same check guards the
		// icon and item calls below.
		if (ModMain.hasCuriosInstalled()) {
			ZazaCuriosIntegration.setup(event);
		}
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onStitch(final TextureStitchEvent.Pre event) {
		if (ModMain.hasCuriosInstalled()) {
			ZazaCuriosIntegrationClient.setupIcons(event);
		}
	}

	/**
	 * Network init and Curios item registration run directly in the event. Only the spawn
	 * placement calls are deferred with enqueueWork, which runs them on the main thread after the
	 * parallel setup stage.
	 */
	@SubscribeEvent
	public static void commonSetup(final FMLCommonSetupEvent event) {
		ZazaNetwork.init();
		if (ModMain.hasCuriosInstalled()) {
			// Forge fires common setup before InterModEnqueueEvent, so the curio items are
			// registered before ZazaCuriosIntegration.setup in enqueueIMC runs.
			ZazaCuriosIntegration.registerCurioItems();
		}
		// This is logged before the queued placement task has run, so "complete" covers only the
		// two direct calls above.
		LOGGER.info("ZaZaAddon common setup complete");
		// Register placement checks only; natural spawns stay disabled.
		event.enqueueWork(() -> {
			// All nine calls pass the same placement type and heightmap and differ only in entity
			// type and canSpawnOnLand predicate; a new mob is added with one more call of this
			// shape. MOTION_BLOCKING_NO_LEAVES ignores leaves, so a ground spawn is placed under
			// trees rather than on the canopy.
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.SHANKS_BOSS.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				ShanksBossEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.KAIDO_BOSS.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				KaidoBossEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.WHITEBEARD_BOSS.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				WhitebeardBossEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.DOFLAMINGO_BOSS.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				DoflamingoBossEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.BIGMOM_BOSS.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				BigMomBossEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.ORDER_MEMBER.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				OrderMemberEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.RANOR.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				RanorStoryBossEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.BLACKBEARD_BOSS.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				BlackBeardBossEntity::canSpawnOnLand);
			EntitySpawnPlacementRegistry.func_209343_a(ZazaEntities.LUFFY_BOSS.get(),
				EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				MonkeyDLuffyEntity::canSpawnOnLand);
			// Logged inside the queued task, so it appears only after all nine placement calls
			// have actually run.
			ZaZaAddon.LOGGER.info("ZaZaSetup: boss spawn placements registered (natural spawns remain disabled)");
		});
	}

	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void clientSetup(final FMLClientSetupEvent event) {
		ZazaAnimations.clientInit();
		ZazaRenderers.registerRenderers();
		ZazaItemModelProps.register();
		BountyKeybinds.register();
		// The renderer maps are read and changed here, inside the queued main-thread work, not on
		// the parallel setup thread that runs the four calls above.
		event.enqueueWork(() -> {
			ZazaItemModelProps.overrideExternalSwords();
			ZazaItemColors.register();
			// Both layer passes below read renderer maps from this same client instance.
			Minecraft mc = Minecraft.func_71410_x();
			// This touches every registered entity renderer. Layers go only to living renderers
			// whose model is a BipedModel; any other renderer is left as it is.
			for (Map.Entry<EntityType<?>, EntityRenderer<?>> entry : mc.func_175598_ae().field_78729_o.entrySet()) {
				EntityRenderer<?> entityRenderer = entry.getValue();
				// Only living renderers expose a model and accept layers, so every other renderer
				// type is skipped before the model check.
				if (entityRenderer instanceof LivingRenderer) {
					// The raw type lets each generic layer be built for whatever entity and model
					// type this renderer has.
					LivingRenderer renderer = (LivingRenderer) entityRenderer;
					if (renderer.func_217764_d() instanceof BipedModel) {
						// Example: a renderer whose model is a BipedModel gets all seven layers in
						// this block; a renderer whose model is not a biped, such as the
						// creeper's, gets none.
						renderer.func_177094_a(new HakiArmFeatureLayer<>(renderer));
						renderer.func_177094_a(new CursedEyeLayer<>(renderer));
						renderer.func_177094_a(new GiantFeaturesLayer<>(renderer));
						renderer.func_177094_a(new FinsLayer<>(renderer));
						renderer.func_177094_a(new SeiryuHeavyPointLayer<>(renderer));
						renderer.func_177094_a(new BipedKeyframeLayer<>(renderer));
						// Layers draw in the order they are added, so the haki overlay comes after
						// the other layers. The player pass keeps the same rule.
						renderer.func_177094_a(new HakiOverlayRenderer<>(renderer));
					}
				}
			}
			// Player renderers sit in the skin map, one per skin type, not in the entity renderer
			// map above, so they need their own pass. Only players get the two aura layers, and
			// only the non-player biped renderers get SeiryuHeavyPointLayer.
			for (Map.Entry<String, PlayerRenderer> entry : mc.func_175598_ae().getSkinMap().entrySet()) {
				// There is no model check in this pass. Every PlayerRenderer in the skin map gets
				// all nine layers below.
				PlayerRenderer playerRenderer = entry.getValue();
				// Most layers take the renderer as IEntityRenderer, but the two aura layers take
				// it as LivingRenderer, so the cast changes with the constructor.
				playerRenderer.func_177094_a(new HakiArmFeatureLayer<>((IEntityRenderer) playerRenderer));
				playerRenderer.func_177094_a(new CursedEyeLayer<>((IEntityRenderer) playerRenderer));
				playerRenderer.func_177094_a(new GiantFeaturesLayer<>((IEntityRenderer) playerRenderer));
				playerRenderer.func_177094_a(new FinsLayer<>((IEntityRenderer) playerRenderer));
				playerRenderer.func_177094_a(new RenderAuraFlatLayer<>((LivingRenderer) playerRenderer));
				playerRenderer.func_177094_a(new AuraPlayerLayer<>((LivingRenderer) playerRenderer));
				// The haki overlay comes after both aura layers but before the two awaken layers,
				// so on players those two draw on top of it.
				playerRenderer.func_177094_a(new HakiOverlayRenderer<>((IEntityRenderer) playerRenderer));
				playerRenderer.func_177094_a(new ZoanAwakenLayer<>((IEntityRenderer) playerRenderer));
				playerRenderer.func_177094_a(new DevilAwakenLayer<>((IEntityRenderer) playerRenderer));
			}

			// Runs after both layer passes, inside the same queued main-thread task.
			AnimLayerSetup.init();
			// This has to run before the lookups below, because they read its lists.
			ZazaAnimations2.init();

			// Bind named animations.
			if (!ZazaAnimations2.HAKI_CHARGE.isEmpty()) {
				// Each name is bound to only the first entry of its list. The isEmpty guard keeps
				// get(0) from throwing IndexOutOfBoundsException when a list is empty; in that
				// case the name is not registered.
				AnimationIntegration.get().register("haki_charge", ZazaAnimations2.HAKI_CHARGE.get(0));
			}
			if (!ZazaAnimations2.HAKI_BLAST.isEmpty()) {
				AnimationIntegration.get().register("haki_blast", ZazaAnimations2.HAKI_BLAST.get(0));
			}
			if (!ZazaAnimations2.HEAVY_PUNCH.isEmpty()) {
				AnimationIntegration.get().register("heavy_punch", ZazaAnimations2.HEAVY_PUNCH.get(0));
			}
			if (!ZazaAnimations2.IKOKUANIM.isEmpty()) {
				// The string passed here, not the list's field name, is the key
				// AnimationIntegration stores.
				AnimationIntegration.get().register("ikoku", ZazaAnimations2.IKOKUANIM.get(0));
			}

			if (ModMain.hasCuriosInstalled()) {
			}
		});
	}
}
