package net.fensania.zazaaddon.init;

import java.util.Arrays;

import net.fensania.zazaaddon.abilities.dragon.SupremeCommander;
import net.fensania.zazaaddon.abilities.dragon.WeatherFly;
import net.fensania.zazaaddon.abilities.dragon.WeatherLogia;
import net.fensania.zazaaddon.abilities.dragon.WeatherManipulation;
import net.fensania.zazaaddon.abilities.dragon.WeatherNado;
import net.fensania.zazaaddon.abilities.dragon.WeatherTornado;
import net.fensania.zazaaddon.abilities.dragon.WindDefence;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraftforge.eventbus.api.IEventBus;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.AbilityCommandGroup;

/**
 * Collects the dragon (weather) abilities in one array, so registration and the DRAGON command
 * group both read from the same list.
 */
public class DragonAbilities {
    public static final AbilityCore<?>[] ALL_DRAGON = new AbilityCore[] {
        WeatherLogia.INSTANCE,
        WeatherFly.INSTANCE,
        WeatherManipulation.INSTANCE,
        WeatherNado.INSTANCE,
        WeatherTornado.INSTANCE,
        WindDefence.INSTANCE,
        SupremeCommander.INSTANCE
    };

    /**
     * Call this once during mod construction. The entries are queued on IsaiahRegistry.ABILITIES,
     * which AwakenAbilities.register attaches to the mod bus.
     */
    public static void register(IEventBus eventBus) {
        Arrays.stream(ALL_DRAGON).forEach(IsaiahRegistry::registerAbility);
        AbilityCommandGroup.create("DRAGON", () -> ALL_DRAGON);
    }
}
