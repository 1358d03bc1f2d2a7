/*
 * Grants a passive logia-style invulnerability built on LogiaInvulnerabilityAbility, using the
 * fire immunity source and the mera logia particle. Its hook for acting on an attacker is set to a
 * method that does nothing. The constructor and the equip handler both pick the display icon from
 * the client setting.
 */
package net.fensania.zazaaddon.abilities.imu;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

public class ImuLogia extends LogiaInvulnerabilityAbility {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/heart.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/heart.png");

    public ImuLogia(AbilityCore<ImuLogia> ability) {
        super(ability, SourceImmunityAbility.FIRE_IMMUNITY, ModParticleEffects.MERA_LOGIA);
        // Replaces the logia hook with sideEffect, so a blocked hit has no extra effect on either
        // entity.
        this.onLogiaEffect = this::sideEffect;
        // Registers equipEvent, so the icon choice is applied again on each equip.
        this.addEquipEvent(this::equipEvent);
        setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            setDisplayIcon(ALT_ICON);
        }
    }

    public void equipEvent(LivingEntity entity, PassiveAbility2 ability) {
        setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            setDisplayIcon(ALT_ICON);
        }
    }

    @Override
    public boolean isDamageTaken(LivingEntity entity, DamageSource dmgSource, float dmgAmount) {
        return super.isDamageTaken(entity, dmgSource, dmgAmount);
    }

    /**
     * Leaves both entities untouched and always returns false.
     */
    public boolean sideEffect(LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /**
     * Static fields are initialised in source order, so DEFAULT_ICON, declared above, is already
     * set when setIcon reads it here.
     */
    public static final AbilityCore<ImuLogia> INSTANCE = new AbilityCore.Builder<>("Imu Logia Like Invulnerability", AbilityCategory.STYLE, AbilityType.PASSIVE,
        ImuLogia::new).addDescriptionLine(LogiaInvulnerabilityAbility.DESCRIPTION).setIcon(DEFAULT_ICON).build();
}
