package net.fensania.zazaaddon.init;

import java.util.Arrays;

import net.fensania.zazaaddon.abilities.imu.AbyssWeaponManipulation;
import net.fensania.zazaaddon.abilities.imu.ImuDemonFormAbility;
import net.fensania.zazaaddon.abilities.imu.ImuImmunity;
import net.fensania.zazaaddon.abilities.imu.ImuLogia;
import net.fensania.zazaaddon.abilities.imu.ImuTrident;
import net.fensania.zazaaddon.abilities.imu.RedArrow;
import net.fensania.zazaaddon.abilities.imu.StrikeAttack;
import net.fensania.zazaaddon.abilities.imu.ZaZaImbuing;
import net.fensania.zazaaddon.abilities.imu.ZaZaPassive;
import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraftforge.eventbus.api.IEventBus;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.AbilityCommandGroup;

/**
 * Collects Imu's abilities in one array, so registration and the IMU command group both read
 * from the same list.
 */
public class ImuAbilities {
    public static final AbilityCore<?>[] ALL_IMU = new AbilityCore[] {
        ZaZaPassive.INSTANCE,
        ImuImmunity.INSTANCE,
        ImuLogia.INSTANCE,
        ImuDemonFormAbility.INSTANCE,
        ImuTrident.INSTANCE,
        ZaZaImbuing.INSTANCE,
        StrikeAttack.INSTANCE,
        AbyssWeaponManipulation.INSTANCE,
        RedArrow.INSTANCE
    };

    /**
     * Call this once during mod construction. The entries are queued on IsaiahRegistry.ABILITIES,
     * which AwakenAbilities.register attaches to the mod bus; a DeferredRegister takes entries
     * until its registry event fires, so the order of the two calls does not matter.
     */
    public static void register(IEventBus eventBus) {
        Arrays.stream(ALL_IMU).forEach(IsaiahRegistry::registerAbility);
        AbilityCommandGroup.create("IMU", () -> ALL_IMU);
    }
}
