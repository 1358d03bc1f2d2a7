/*
 * Entry point that Forge builds for the zazaaddon mod: the constructor fetches the mod's event
 * bus, passes it to the morph, ability and particle registrars, then subscribes this instance to
 * the game-wide Forge bus.
 */
package net.fensania.zazaaddon;

import net.fensania.zazaaddon.init.ImuAbilities;
import net.fensania.zazaaddon.init.ZaZaMorphs;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.fensania.zazaaddon.init.ZaZaParticleTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("zazaaddon")
public class ZaZaAddon {
    public static final Logger LOGGER = LogManager.getLogger();
    public static final String MODID = "zazaaddon";

    public ZaZaAddon() {
        // One mod-bus reference is shared by all four registrars, so each hooks onto the same
        // loading-time bus.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ZaZaMorphs.register(modEventBus);
        ImuAbilities.register(modEventBus);

        ZaZaParticleTypes.register(modEventBus); // register particle type objects
        ZaZaParticleEffects.register(modEventBus); // register particle effects

        // This is the global Forge bus, separate from the mod bus above.
        MinecraftForge.EVENT_BUS.register(this);
    }
}
