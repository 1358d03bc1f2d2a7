/*
 * Declares a hidden passive ability that makes its holder immune to eleven effects, passing the
 * list to EffectImmunityAbility.
 */
package net.fensania.zazaaddon.abilities.imu;

import xyz.pixelatedw.mineminenomi.abilities.EffectImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class ImuImmunity extends EffectImmunityAbility {
    public static final AbilityCore<ImuImmunity> INSTANCE = new AbilityCore.Builder<>("Imu Immunities", AbilityCategory.STYLE, AbilityType.PASSIVE, ImuImmunity::new).setHidden().build();
    /**
     * Built once and shared by every instance. Each lambda calls get() on its registry entry only
     * when it is invoked, so creating the list does not read the effect entries.
     */
    private static final ImmunityInfo IMMUNITY_INFO = new ImmunityInfo().addImmunityEffects(() -> ModEffects.DOKU_POISON.get(), () -> ModEffects.TOKUDAI_CANDLE_POISON.get(), () -> ModEffects.UNCONSCIOUS.get(),
        () -> ModEffects.ABILITY_OFF.get(), () -> ModEffects.KAIROSEKI_WEAKNESS.get(), () -> ModEffects.CAUGHT_IN_KAIROSEKI_NET.get(), () -> ModEffects.WATER_WEAKNESS.get(), () -> ModEffects.CAUGHT_IN_NET.get(), () -> ModEffects.WET.get(), () -> ModEffects.SWIM_SLOWDOWN.get(),
        () -> ModEffects.BLEEDING.get());

    public ImuImmunity(AbilityCore<ImuImmunity> core) {
        super(core, IMMUNITY_INFO);
    }
}
