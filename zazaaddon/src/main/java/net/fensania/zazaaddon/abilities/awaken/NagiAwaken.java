package net.fensania.zazaaddon.abilities.awaken;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A field of silence around the user: while it holds (up to HOLD_TIME ticks), every enemy within
 * RANGE is silenced. The silence lasts 2 ticks and is renewed each tick, so it ends with the field.
 * The cooldown starts when the field ends.
 */
public class NagiAwaken extends Ability {
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "sense nullifier",
            new Pair[]{ImmutablePair.of("Awakens the user's Calm abilities, spreading a field of silence that leaves every enemy inside it unable to sense or use their abilities.", null)});
    private static final ResourceLocation DEFAULT_ICON = ModResources.SenseNullifier;
    private static final float RANGE = 15.0F;
    private static final int HOLD_TIME = 200;
    private static final int COOLDOWN = 400;

    public static final AbilityCore<NagiAwaken> INSTANCE = new AbilityCore.Builder("Sense Nullifier", AbilityCategory.DEVIL_FRUITS, NagiAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE)
            })
            .setIcon(DEFAULT_ICON)
            .build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public NagiAwaken(AbilityCore<NagiAwaken> core) {
        super(core);
        this.isNew = true;
        this.setDisplayIcon(DEFAULT_ICON);
        this.addComponents(new AbilityComponent<?>[]{this.continuousComponent, this.rangeComponent});
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) {
            return;
        }
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RANGE)) {
            target.func_195064_c(new EffectInstance(ModEffects.SILENT.get(), 2, 0, false, false));
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
