/*
 * Runs a timed Buccaneer racial ability that adds 10 toughness and, for users with at least 50
 * total Haki EXP, surrounds them with a lightning-discharge aura scaled by that EXP. useEvent
 * refuses while on cooldown or below 30 Haki EXP, otherwise starts the continuous component. The
 * component's start event applies the stat and builds the aura, its tick event resizes and
 * repositions the aura, and its end event removes the stat, lets the aura expire and starts the
 * cooldown. The discharge field is the state shared between these events, and two persistent-data
 * flags mark the ability and the overlay as active.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.awt.Color;
import java.util.UUID;

import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class BuccaneerFortitude extends Ability {
    private static final ResourceLocation ICON = new ResourceLocation(
            "zazaaddon",
            "textures/abilities/alts/fortitude.png");

    private static final ITextComponent[] DESCRIPTION = {
            new StringTextComponent("Grants increased toughness while Fortitude is active.")
    };

    public static final AbilityCore<BuccaneerFortitude> INSTANCE =
            new AbilityCore.Builder<>("Buccaneer Fortitude", AbilityCategory.RACIAL, BuccaneerFortitude::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setIcon(ICON)
                    .setUnlockCheck(BuccaneerFortitude::canUnlock)
                    .build();

    /**
     * DURATION goes to triggerContinuity and COOLDOWN to startCooldown; REQUIRED_HAKI_EXP gates
     * use while AURA_EXP_THRESHOLD gates only the visual, so users between 30 and 50 Haki EXP get
     * the toughness without an aura.
     */
    private static final float DURATION = 360.0F;
    private static final float COOLDOWN = 960.0F;
    private static final float REQUIRED_HAKI_EXP = 30.0F;
    private static final float AURA_EXP_THRESHOLD = 50.0F;

    /**
     * The fixed UUID lets removeModifiers in onEnd take off the same modifier that applyModifiers
     * put on in onStart.
     */
    private static final AttributeModifier FORTITUDE_TOUGHNESS =
            new AttributeModifier(
                    UUID.fromString("9bd2b3c3-0c3f-4a20-95bf-0e3a77760841"),
                    "Fortitude Toughness",
                    10.0D,
                    AttributeModifier.Operation.ADDITION);

    private final ContinuousComponent cont = new ContinuousComponent(this, true);
    private final ChangeStatsComponent stats = new ChangeStatsComponent(this);
    private final CooldownComponent cooldownComponent = new CooldownComponent(this);

    // Visual aura entity around the user.
    private LightningDischargeEntity discharge;

    public BuccaneerFortitude(AbilityCore<BuccaneerFortitude> core) {
        super(core);

        this.stats.addAttributeModifier(ModAttributes.TOUGHNESS.get(), FORTITUDE_TOUGHNESS);
        // Side effects run only through the continuity lifecycle hooks registered below; the use
        // event merely triggers it.
        this.addComponents(cont, stats, cooldownComponent);

        this.cont.addStartEvent(this::onStart);
        this.cont.addTickEvent(this::onTick);
        this.cont.addEndEvent(this::onEnd);
        this.addUseEvent(this::useEvent);
        this.setDisplayIcon(ICON);
        this.isNew = true;
    }

    /**
     * Uses the literal 50, the same value as AURA_EXP_THRESHOLD; a missing haki capability counts
     * as no aura.
     */
    private boolean canSpawnAura(LivingEntity entity) {
        IHakiData props = HakiDataCapability.get(entity);
        return props != null && props.getTotalHakiExp() >= 50.0F;
    }

    /**
     * 0.0 at 50 Haki Exp, up to 1.0 at 100 Haki Exp.
     */
    private float getAuraScale(LivingEntity entity) {
        IHakiData props = HakiDataCapability.get(entity);
        float exp = props != null ? props.getTotalHakiExp() : 0.0F;

        if (exp < AURA_EXP_THRESHOLD) {
            return 0.0F;
        }

        if (exp >= 100.0F) {
            return 1.0F;
        }

        // Linear between the thresholds: 75 EXP gives (75 - 50) / 50 = 0.5, and a missing
        // capability reads as 0 EXP and so scale 0.
        return (exp - AURA_EXP_THRESHOLD) / (100.0F - AURA_EXP_THRESHOLD);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        if (this.cooldownComponent.isOnCooldown()) {
            return;
        }

        IHakiData props = HakiDataCapability.get(entity);
        // Missing haki data is refused the same way as too little EXP, with a message sent to the
        // entity.
        if (props == null || props.getTotalHakiExp() < REQUIRED_HAKI_EXP) {
            entity.func_145747_a(
                    new StringTextComponent("You need at least 30 total Haki EXP to use Buccaneer Fortitude."),
                    entity.func_110124_au());
            return;
        }

        this.cont.triggerContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Modifiers go on before the aura check so the toughness applies even when no aura is
        // spawned; that early return still sets the active flag so both paths leave the same
        // state.
        this.stats.applyModifiers(entity);

        // Turn on the Haki energy overlay flag.
        entity.getPersistentData().func_74757_a("ZazaHakiEnergyOverlay", true);

        if (!canSpawnAura(entity)) {
            entity.getPersistentData().func_74757_a("BuccaneerFortitudeActive", true);
            return;
        }

        float scale = this.getAuraScale(entity);

        IHakiData props = HakiDataCapability.get(entity);
        // Falls back to white when the capability is missing.
        int col = props != null ? props.getHaoshokuHakiColour() : 0xFFFFFF;

        // Translucent aura colours, more opaque with more Haki Exp.
        Color softColor = new Color(
                new Color(col).getRed(),
                new Color(col).getGreen(),
                new Color(col).getBlue(),
                (int) (0x50 * (0.5F + (scale * 0.5F))));

        // Alpha runs from half to the full base value: at scale 0.5 the factor is 0.75, giving a
        // fill of 80 * 0.75 = 60 and an outline of 140 * 0.75 = 105.
        Color lineColor = new Color(
                new Color(col).getRed(),
                new Color(col).getGreen(),
                new Color(col).getBlue(),
                (int) (0x8C * (0.5F + (scale * 0.5F))));

        this.discharge = new LightningDischargeEntity(
                entity,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.5D,
                entity.func_226281_cx_(),
                entity.field_70177_z,
                entity.field_70125_A
        );

        // setAliveTicks gets -1 here, 0 in onTick and 20 in onEnd; how those values bound the
        // aura's life is decided inside LightningDischargeEntity.
        this.discharge.setAliveTicks(-1);
        this.discharge.setUpdateRate(8);
        // At scale 0.5 this gives length 22.5, details 13, density 18 and size 0.9; onTick
        // recomputes the same four values so the aura follows Haki EXP changes while active.
        this.discharge.setLightningLength(15.0F + (15.0F * scale));
        this.discharge.setColor(softColor);
        this.discharge.setOutlineColor(lineColor);
        this.discharge.setRenderTransparent();
        this.discharge.setDetails((int) (10.0F + (6.0F * scale)));
        this.discharge.setDensity((int) (12.0F + (12.0F * scale)));
        this.discharge.setSize(0.6F + (0.6F * scale));
        this.discharge.setSkipSegments(1);

        // The entity is added to the world only when field_72995_K is false, but discharge is
        // assigned either way, so onEnd finds it non-null on both sides.
        if (!entity.field_70170_p.field_72995_K) {
            entity.field_70170_p.func_217376_c(this.discharge);
        }

        entity.getPersistentData().func_74757_a("BuccaneerFortitudeActive", true);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // When field_72995_K is true the tick only refreshes the overlay flag and does no aura
        // work.
        if (entity.field_70170_p.field_72995_K) {
            // Keep the Haki energy overlay flag set on the client.
            entity.getPersistentData().func_74757_a("ZazaHakiEnergyOverlay", true);
            return;
        }

        // Skips when no aura was spawned or Haki EXP has fallen below 50 since start; the aura is
        // then neither resized nor moved.
        if (this.discharge == null || !canSpawnAura(entity)) {
            return;
        }

        float scale = this.getAuraScale(entity);

        this.discharge.setLightningLength(15.0F + (15.0F * scale));
        this.discharge.setDetails((int) (10.0F + (6.0F * scale)));
        this.discharge.setDensity((int) (12.0F + (12.0F * scale)));
        this.discharge.setSize(0.6F + (0.6F * scale));

        // Resizing happens before this check, so when func_70089_S is false the aura is resized
        // once more and given 0 alive ticks instead of being moved.
        if (!entity.func_70089_S()) {
            this.discharge.setAliveTicks(0);
            return;
        }

        // Keeps the aura 1.2 above the user's position, lower than the 1.5 used when it was
        // spawned.
        this.discharge.func_70107_b(
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.2F,
                entity.func_226281_cx_()
        );

        // Plays on ticks where field_70173_aa is a multiple of 20, with a pitch from 0.6 up to
        // just under 1.6.
        if (entity.field_70173_aa % 20 == 0) {
            entity.field_70170_p.func_184133_a(
                    null,
                    entity.func_233580_cy_(),
                    ModSounds.HAKI_RELEASE_SFX.get(),
                    SoundCategory.PLAYERS,
                    0.3F,
                    0.6F + entity.func_70681_au().nextFloat());
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Ending removes the toughness, clears the overlay flag, gives any aura 20 alive ticks and
        // starts the cooldown that useEvent checks first.
        this.stats.removeModifiers(entity);
        entity.getPersistentData().func_74757_a("ZazaHakiEnergyOverlay", false);

        if (this.discharge != null) {
            this.discharge.setAliveTicks(20);
        }

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        entity.getPersistentData().func_74757_a("BuccaneerFortitudeActive", false);
    }

    /**
     * Unlocking needs 8000 doriki, far above the passive's 0 threshold; Haki EXP is checked only
     * when the ability is used.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 8000.0D;
    }
}
