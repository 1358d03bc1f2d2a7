/*
 * Passive flight ability built on FlyAbility that only adjusts the parent's hooks. It uses the
 * WEATHER_FLY particles, reports a height difference of 40 for every player and lets the player
 * stop in mid-air. It flies faster when the player is out of combat.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.util.function.Supplier;

import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WeatherFly extends FlyAbility
{
    private final static ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/weather.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "weather_special_fly",
            ImmutablePair.of("Allows the user to fly on weather currents", null));
    /**
     * Only the icon is set here; flight behaviour comes from the overridden getters.
     */
    public WeatherFly(AbilityCore<WeatherFly> core)
    {
        super(core);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    @Override
    public Supplier<ParticleEffect<?>> getParticleEffects()
    {
        return ZaZaParticleEffects.WEATHER_FLY;
    }

    @Override
    public int getHeightDifference(PlayerEntity player)
    {
        return 40;
    }

    @Override
    public float getSpeedMultiplier(PlayerEntity player)
    {
        // Out of combat the speed is 0.75 + 0.75 × 0.3 = 0.975; in combat it stays at 0.75.
        float speed = 0.75F;
        if (!WyHelper.isInCombat(player))
            speed += speed * 0.3F;
        return speed;
    }

    @Override
    public boolean getCanStopInAir(PlayerEntity player)
    {
        return true;
    }

    /**
     * Placed after DEFAULT_ICON and DESCRIPTION in the file, so both are initialised before the
     * builder reads them.
     */
    public static final AbilityCore<WeatherFly> INSTANCE = new AbilityCore.Builder<WeatherFly>("Weather Special Fly", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WeatherFly::new)
            .addDescriptionLine(DESCRIPTION)
            .setIcon(DEFAULT_ICON)
            .build();

}
