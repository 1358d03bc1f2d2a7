package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;

/**
 * The addon's sounds, each under zazaaddon:<name> with a subtitle lang entry. SOUNDS is the
 * register ZaZaAddon attaches to the mod bus.
 */
public final class ZaZaSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = IsaiahRegistry.SOUNDS;

    /** Played when Noro's awakening stops time. */
    public static final RegistryObject<SoundEvent> ZA_WARUDO = IsaiahRegistry.registerSound("Za Warudo");
    /** Played when stopped time runs again. */
    public static final RegistryObject<SoundEvent> TIME_RESUME = IsaiahRegistry.registerSound("Time Resume");

    private ZaZaSounds() {
    }
}
