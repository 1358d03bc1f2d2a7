/*
 * Constructs the mod when it loads. It registers the common config spec, then hands the mod event
 * bus to each registry and init class so their entries are registered on it. Finally it subscribes
 * this instance and the CommandManager class to the global Forge event bus and logs that
 * construction finished.
 */
package net.fensania.zazaaddon;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.fensania.zazaaddon.commands.CommandManager;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.fensania.zazaaddon.init.AwakenAbilities;
import net.fensania.zazaaddon.init.DragonAbilities;
import net.fensania.zazaaddon.init.ImuAbilities;
import net.fensania.zazaaddon.init.MiscItems;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.RaceAndStyleAbilities;
import net.fensania.zazaaddon.init.ZaZaFightingStyles;
import net.fensania.zazaaddon.init.ZaZaMorphs;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.fensania.zazaaddon.init.ZaZaRaces;
import net.fensania.zazaaddon.init.ZaZaSounds;
import net.fensania.zazaaddon.init.ZazaAbilities;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.init.ZazaQuests;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("zazaaddon")
public class ZaZaAddon {

	public static final String MODID = "zazaaddon";
	public static final Logger LOGGER = LogManager.getLogger("zazaaddon");

	public ZaZaAddon() {
		// The config is registered before any registry so that it exists before the init classes
		// below are set up.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ZaZaCommonConfig.SPEC);
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		IsaiahRegistry.ITEMS.register(modEventBus);
		// Unlike the other init calls, ZazaAbilities.register takes no event bus.
		ZazaAbilities.register();
		ModWeapons.register(modEventBus);
		MiscItems.register(modEventBus);
		ZaZaMorphs.register(modEventBus);
		ZaZaRaces.register(modEventBus);
		ZaZaFightingStyles.register(modEventBus);
		ImuAbilities.register(modEventBus);
		ZaZaSounds.SOUNDS.register(modEventBus);
		ZaZaParticleTypes.register(modEventBus);
		ZaZaParticleEffects.register(modEventBus);
		ZazaEffects.register(modEventBus);
		ZazaEntities.register(modEventBus);
		ZazaProjectiles.ENTITY_TYPES.register(modEventBus);
		ZazaEntityAttributes.register(modEventBus);
		ZazaQuests.register(modEventBus);
		AwakenAbilities.register(modEventBus);
		RaceAndStyleAbilities.register(modEventBus);
		DragonAbilities.register(modEventBus);

		// Passing the instance subscribes its instance handler methods to the global bus, not the
		// mod bus.
		MinecraftForge.EVENT_BUS.register(this);
		// Passing the class rather than an object subscribes only CommandManager's static handler
		// methods.
		MinecraftForge.EVENT_BUS.register(CommandManager.class);

		LOGGER.info("ZaZaAddon constructed");
	}

}
