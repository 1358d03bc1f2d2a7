/*
 * Toggles a Buccaneer rage state. Use checks for at least 80 total Haki exp, then triggers a
 * continuous component whose start, tick and end events share one LightningDischargeEntity held in
 * discharge. onStart applies two attribute modifiers, sets three persistent-data flags and spawns
 * the aura in the Haki colour. onTick keeps the aura at the entity and plays a periodic sound.
 * onEnd removes the modifiers, clears the flags and gives the aura 20 more ticks.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.awt.Color;
import java.util.UUID;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class BuccaneerRage extends Ability {
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/rage.png");

    private static final ITextComponent[] DESCRIPTION = {new StringTextComponent("Unleash Buccaneer Rage.")};

    public static final AbilityCore<BuccaneerRage> INSTANCE = new AbilityCore.Builder<>("Buccaneer Rage", AbilityCategory.RACIAL, BuccaneerRage::new)
            .setIcon(ICON)
            .addDescriptionLine(DESCRIPTION)
            .setSourceType(new SourceType[]{SourceType.FIST})
            .setUnlockCheck(BuccaneerRage::canUnlock)
            .build();

    /**
     * Checked only in useEvent, not in canUnlock, so an entity can unlock the ability and still be
     * refused when using it.
     */
    private static final float REQUIRED_HAKI_EXP = 80.0F;
    private final ContinuousComponent cont = new ContinuousComponent(this, true);
    private final ChangeStatsComponent stats = new ChangeStatsComponent(this);
    /**
     * MULTIPLY_BASE adds amount × base value, so 0.3 adds 30% of the base of field_233823_f_.
     */
    private static final AbilityAttributeModifier ATTACK = new AbilityAttributeModifier(UUID.fromString("e9658d84-40ef-47b1-b6fe-6f1f7d4ae111"), INSTANCE, "Buccaneer Attack", 0.3D, AttributeModifier.Operation.MULTIPLY_BASE);
    /**
     * 1.55 adds 155% of base: a base of 0.1 becomes 0.1 + 0.155 = 0.255 when no other modifiers
     * apply. The fixed UUIDs let removeModifiers match what applyModifiers added.
     */
    private static final AbilityAttributeModifier SPEED2 = new AbilityAttributeModifier(UUID.fromString("a5f9a6c4-11be-4a2b-82b5-fbc83b0f4222"), INSTANCE, "Buccaneer Speed", 1.55D, AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * One aura per ability instance: created in onStart, moved and expired by onTick and onEnd,
     * and null until the first start.
     */
    private LightningDischargeEntity discharge;


    public BuccaneerRage(AbilityCore<BuccaneerRage> core) {
        super(core);
        this.stats.addAttributeModifier(Attributes.field_233823_f_, ATTACK);
        this.stats.addAttributeModifier(Attributes.field_233821_d_, SPEED2);
        this.addComponents(this.stats, this.cont);
        this.cont.addStartEvent(this::onStart);
        this.cont.addTickEvent(this::onTick);
        this.cont.addEndEvent(this::onEnd);
        this.isNew = true;
        this.addUseEvent(this::useEvent);
        this.addCanUseCheck(AbilityLimits::fruitless);
        this.setDisplayIcon(ICON);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        IHakiData haki = HakiDataCapability.get(entity);
        // Missing Haki data counts as failing the requirement. The message is sent and continuity
        // is not triggered, so no stats or aura are applied.
        if (haki == null || haki.getTotalHakiExp() < REQUIRED_HAKI_EXP) {
            entity.func_145747_a(new StringTextComponent("You need at least " + (int)REQUIRED_HAKI_EXP + " total Haki EXP to use Buccaneer Rage."), entity.func_110124_au());
            return;
        }

        // 9999 is the continuity length handed to the component, whose start event then runs
        // onStart.
        this.cont.triggerContinuity(entity, 9999F);
    }
    private void onStart(LivingEntity entity, IAbility ability) {
        // apply stat modifiers
        this.stats.applyModifiers(entity);

        // mark the rage as active
        entity.getPersistentData().func_74757_a("RampageAura", true);
        // These flags use fixed key strings and are cleared in onEnd; any code reading them must
        // use the same keys.
        entity.getPersistentData().func_74757_a("BuccaneerRageActive", true);

        entity.getPersistentData().func_74757_a("ZazaHakiEnergyOverlay", true);

        IHakiData haki = HakiDataCapability.get(entity);
        // Without Haki data the aura falls back to white.
        int col = haki != null ? haki.getHaoshokuHakiColour() : 0xFFFFFF;

        Color c = new Color(col);
        // The fill uses alpha 80 and the outline alpha 140, both rebuilt from the RGB channels
        // because Color(int) ignores the alpha bits.
        Color soft = new Color(c.getRed(), c.getGreen(), c.getBlue(), 80);
        Color outline = new Color(c.getRed(), c.getGreen(), c.getBlue(), 140);

        discharge = new LightningDischargeEntity(entity,
                entity.func_226277_ct_(),
                entity.func_226278_cu_() + 1.5,
                entity.func_226281_cx_(),
                entity.field_70177_z,
                entity.field_70125_A);

        // This -1 is later replaced by 0 in onTick when func_70089_S() is false, or by 20 in
        // onEnd.
        discharge.setAliveTicks(-1);
        discharge.setUpdateRate(8);
        discharge.setLightningLength(30f); // bigger aura
        discharge.setColor(soft);
        discharge.setOutlineColor(outline);
        discharge.setRenderTransparent();

        discharge.setDetails(16);
        discharge.setDensity(24);
        discharge.setSize(1.2f);
        discharge.setSkipSegments(1);

        discharge.setSplit();

        // The entity is built on both sides but spawned only where field_72995_K is false, which
        // is also the only side onTick handles.
        if (!entity.field_70170_p.field_72995_K)
            entity.field_70170_p.func_217376_c(discharge);
    }
    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;

        // keep discharge glued to the player
        if (discharge != null) {
            // When func_70089_S() is false, the aura's alive ticks drop to 0 and this tick skips
            // the move and the sound.
            if (!entity.func_70089_S()) {
                discharge.setAliveTicks(0);
                return;
            }

            // Tracks 1.2 above the entity, lower than the 1.5 used at creation.
            discharge.func_70107_b(
                    entity.func_226277_ct_(),
                    entity.func_226278_cu_() + 1.2F,
                    entity.func_226281_cx_()
            );

            // Every 15 ticks of field_70173_aa a sound plays at volume 0.4, with pitch between 0.4
            // and 1.4.
            if (entity.field_70173_aa % 15 == 0) {
                entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                        ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 0.4F, 0.4F + entity.func_70681_au().nextFloat());
            }
        }
    }
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        // Requires the BUCCANEER race and at least 10000 doriki, more than the 7000 Buccaneer
        // Punch needs.
        return props.getRace().equals(ZazaValues.BUCCANEER) &&  props.getDoriki() >= 10000d;
    }
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.stats.removeModifiers(entity);
        entity.getPersistentData().func_74757_a("RampageAura", false);
        entity.getPersistentData().func_74757_a("BuccaneerRageActive", false);
        entity.getPersistentData().func_74757_a("ZazaHakiEnergyOverlay", false);

        // kill discharge
        if (this.discharge != null) {
            // The aura gets 20 ticks to run out instead of being removed at once. discharge is not
            // cleared, and the next onStart overwrites it.
            this.discharge.setAliveTicks(20);
        }

    }

}
