package net.fensania.zazaaddon.abilities.haki;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

/**
 * Observation haki sense: while it holds (up to HOLD_TIME ticks) every living thing within RANGE
 * glows for the user. Each second costs HAKI_DRAIN_PER_SECOND haki, and the sense ends once haki
 * can no longer be used. Any way it ends starts the cooldown.
 */
public class HakiSense extends Ability {

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/haki_sense.png");
    private static final int HOLD_TIME = 400;
    private static final int COOLDOWN = 600;
    private static final float RANGE = 30.0F;
    private static final int HAKI_DRAIN_PER_SECOND = 50;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "haki_sense",
            ImmutablePair.of("Spreads the user's observation haki, sensing every living being nearby. Drains haki while active.", null));

    public static final AbilityCore<HakiSense> INSTANCE = new AbilityCore.Builder<>("Haki Sense", AbilityCategory.HAKI, HakiSense::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
            .setIcon(ICON)
            .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true);
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public HakiSense(AbilityCore<HakiSense> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.rangeComponent);
        this.setDisplayIcon(ICON);
        this.addCanUseCheck(HakiHelper::canEnableHaki);
        this.continuousComponent
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;

        // Renewed each tick for a little over a second, so the glow fades soon after the end.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            target.func_195064_c(new EffectInstance(Effects.field_188423_x, 25, 0, false, false));
        }

        // The drain falls on continue times 0, 20, 40... once per second.
        if ((int) this.continuousComponent.getContinueTime() % 20 == 0) {
            IHakiData haki = HakiDataCapability.get(entity);
            if (haki != null) {
                haki.alterHakiOveruse(HAKI_DRAIN_PER_SECOND);
            }
            if (!HakiHelper.canEnableHaki(entity)) {
                this.continuousComponent.stopContinuity(entity);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
