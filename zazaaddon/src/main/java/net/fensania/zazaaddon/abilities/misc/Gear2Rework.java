package net.fensania.zazaaddon.abilities.misc;

import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * A reworked Gear Second: while it holds (up to HOLD_TIME ticks) the user's blood is pumped faster,
 * giving speed, attack speed and punch damage. Every modifier put on at the start comes off at the
 * end, and the cooldown starts then. Only users of the Gomu Gomu no Mi can unlock it.
 */
public class Gear2Rework extends Ability {

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/gear_second.png");
    private static final int HOLD_TIME = 600;
    private static final int COOLDOWN = 400;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "gear_2_rework",
            ImmutablePair.of("Pumps the user's blood faster through their rubber body, raising their speed and the power of their punches.", null));

    public static final AbilityCore<Gear2Rework> INSTANCE = new AbilityCore.Builder<>("Gear Second Rework", AbilityCategory.DEVIL_FRUITS, Gear2Rework::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD_TIME),
                    ChangeStatsComponent.getTooltip())
            .setUnlockCheck(Gear2Rework::canUnlock)
            .setIcon(ICON)
            .build();

    private static final AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(UUID.fromString("5b0e8c71-3f4a-4d8e-a1c2-7e9f0d6b2a31"), INSTANCE, "Gear Second Speed", 0.05D, AttributeModifier.Operation.ADDITION);
    private static final AbilityAttributeModifier ATTACK_SPEED_MODIFIER = new AbilityAttributeModifier(UUID.fromString("5b0e8c71-3f4a-4d8e-a1c2-7e9f0d6b2a32"), INSTANCE, "Gear Second Attack Speed", 0.5D, AttributeModifier.Operation.MULTIPLY_BASE);
    private static final AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(UUID.fromString("5b0e8c71-3f4a-4d8e-a1c2-7e9f0d6b2a33"), INSTANCE, "Gear Second Punch Damage", 4.0D, AttributeModifier.Operation.ADDITION);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public Gear2Rework(AbilityCore<Gear2Rework> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.statsComponent);
        this.setDisplayIcon(ICON);
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, ATTACK_SPEED_MODIFIER);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
        this.continuousComponent
                .addStartEvent(this::onStart)
                .addEndEvent(this::onEnd);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.statsComponent.applyModifiers(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static boolean canUnlock(LivingEntity entity) {
        IDevilFruit df = DevilFruitCapability.get(entity);
        return df != null && df.hasDevilFruit(ModAbilities.GOMU_GOMU_NO_MI);
    }
}
