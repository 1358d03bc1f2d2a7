package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.fensania.zazaaddon.effects.NegativeVitals;
import net.fensania.zazaaddon.effects.SoulDamage;
import net.fensania.zazaaddon.effects.WifiStun;
import net.fensania.zazaaddon.effects.ZazaBleed;
import net.fensania.zazaaddon.effects.ZazaUnconscious;
import net.minecraft.potion.Effect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

/**
 * The addon's status effects, queued on IsaiahRegistry.EFFECTS when this class loads.
 */
public final class ZazaEffects {

    public static final RegistryObject<Effect> ZazaBleed = IsaiahRegistry.registerEffect("Bleed", "zaza_bleed", ZazaBleed::new);
    public static final RegistryObject<Effect> ZAZA_UNCONSCIOUS = IsaiahRegistry.registerEffect("Unconscious", "zaza_unconscious", ZazaUnconscious::new);
    public static final RegistryObject<Effect> SoulDamage = IsaiahRegistry.registerEffect("Soul Damage", SoulDamage::new);
    public static final RegistryObject<Effect> WifiStun = IsaiahRegistry.registerEffect("Wifi Stun", WifiStun::new);
    public static final RegistryObject<Effect> NegativeVitals = IsaiahRegistry.registerEffect("Negative Vitals", NegativeVitals::new);

    private ZazaEffects() {
    }

    /**
     * Call this once during mod construction; it attaches the effect register to the mod bus.
     */
    public static void register(IEventBus bus) {
        IsaiahRegistry.EFFECTS.register(bus);
    }
}
