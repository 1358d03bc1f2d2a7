/*
 * Gives entities whose race equals ModValues.HUMAN flat bonuses to three attributes: attack
 * (field_233823_f_), PUNCH_DAMAGE and TOUGHNESS. Each bonus grows as hpPercent, the ratio of
 * func_110143_aJ() to func_110138_aP(), falls below 0.3. The constructor registers three dynamic
 * suppliers. Each supplier runs isHuman and one bonus method, then wraps the result in an ADDITION
 * modifier with a fixed UUID. The tooltip calls the same methods, so the numbers it shows match
 * the modifiers, and non-humans see and receive 0.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModResources;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/**
 * Passive ability whose effect comes entirely from the attribute suppliers registered in the
 * constructor.
 */
public class HumanWill extends PassiveStatBonusAbility {

    // Custom icon for this ability
    private static final ResourceLocation DEFAULT_ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/humanwill.png");

    // Deterministic UUIDs for attribute modifiers (unique per ability)
    private static final UUID HUMAN_ATTACK_UUID    = UUID.fromString("b3d87434-cf23-4f2b-b83e-45cc9ab97eaa");
    private static final UUID HUMAN_PUNCH_UUID     = UUID.fromString("72d87e9d-cf43-4984-bc1a-83c2f73f2101");
    private static final UUID HUMAN_TOUGHNESS_UUID = UUID.fromString("7c57b13b-d99d-4b3f-9df7-cc1e0e7fd561");

    /**
     * Rebuilds the text from the entity's current state on each call, so the displayed bonuses
     * follow the same hpPercent curve as the live modifiers.
     */
    private static final AbilityDescriptionLine.IDescriptionLine<HumanWill> TOOLTIP = (entity, ability) -> {
        double atk = ability.isHuman(entity) ? ability.getAttackBonus(entity) : 0;
        double punch = ability.isHuman(entity) ? ability.getPunchBonus(entity) : 0;
        double tough = ability.isHuman(entity) ? ability.getToughnessBonus(entity) : 0;

        // Create the tooltip with styled bonuses
        ITextComponent[] lines = {
            new StringTextComponent("§aStats Bonus§r"),
            new AbilityStat.Builder(new TranslationTextComponent(Attributes.field_233823_f_.func_233754_c_()), (float)atk)
                .withSign("+").build().getStatDescription(2),
            new AbilityStat.Builder(new TranslationTextComponent(ModAttributes.PUNCH_DAMAGE.get().func_233754_c_()), (float)punch)
                .withSign("+").build().getStatDescription(2),
            new AbilityStat.Builder(new TranslationTextComponent(ModAttributes.TOUGHNESS.get().func_233754_c_()), (float)tough)
                .withSign("+").build().getStatDescription(2)
        };
        
        // Combine all lines into a single text component
        StringBuilder sb = new StringBuilder();
        // A newline goes between lines but not after the last one. Each line is read through
        // getString(), so the result is one plain StringTextComponent.
        for (int i = 0; i < lines.length; i++) {
            sb.append(lines[i].getString());
            if (i < lines.length - 1) {
                sb.append("\n");
            }
        }
        return new StringTextComponent(sb.toString());
    };

    /**
     * HumanWill::new is the factory this core uses to create instances, and the constructor below
     * runs for each of them.
     */
    public static final AbilityCore<HumanWill> INSTANCE = new AbilityCore.Builder<>("Human Will", AbilityCategory.RACIAL, AbilityType.PASSIVE, HumanWill::new)
            .setIcon(ModResources.PERK_ICON)
            .addDescriptionLine(TOOLTIP)
            .setIcon(DEFAULT_ICON) // Ensure our icon is explicitly set in the builder
            .build();

    public HumanWill(AbilityCore<HumanWill> core) {
        super(core);
        // Register dynamic attribute modifiers for Attack, Punch Damage, and Toughness
        this.pushDynamicAttribute(Attributes.field_233823_f_, this::getAttackModifier);
        // The suppliers are method references evaluated per entity when the modifier is needed.
        // The amount therefore follows current health instead of being fixed at construction.
        this.pushDynamicAttribute(ModAttributes.PUNCH_DAMAGE.get(), this::getPunchModifier);
        this.pushDynamicAttribute(ModAttributes.TOUGHNESS.get(), this::getToughnessModifier);
        // Set the display icon explicitly to our texture
        this.setDisplayIcon(DEFAULT_ICON);
    }

    /**
     * Returns false when the capability or its race is null, so entities without stats get zero
     * bonuses instead of failing.
     */
    private boolean isHuman(LivingEntity entity) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        return stats != null && stats.getRace() != null && stats.getRace().equals(ModValues.HUMAN);
    }

    private AttributeModifier getAttackModifier(LivingEntity entity) {
        // Non-humans still get a modifier under the same UUID, just with amount 0.
        return new AttributeModifier(HUMAN_ATTACK_UUID, "Human Will Attack Bonus", (isHuman(entity) ? getAttackBonus(entity) : 0), AttributeModifier.Operation.ADDITION);
    }

    private AttributeModifier getPunchModifier(LivingEntity entity) {
        return new AttributeModifier(HUMAN_PUNCH_UUID, "Human Will Punch Bonus", (isHuman(entity) ? getPunchBonus(entity) : 0), AttributeModifier.Operation.ADDITION);
    }

    private AttributeModifier getToughnessModifier(LivingEntity entity) {
        return new AttributeModifier(HUMAN_TOUGHNESS_UUID, "Human Will Toughness Bonus", (isHuman(entity) ? getToughnessBonus(entity) : 0), AttributeModifier.Operation.ADDITION);
    }

    private double getAttackBonus(LivingEntity entity) {
        // For example, 6 over 20 gives 0.3 and 3 over 20 gives 0.15.
        double hpPercent = entity.func_110143_aJ() / entity.func_110138_aP();
        // At exactly 0.3 the lower branch would also give 2.0 (multiplier 0), so the bonus rises
        // without a jump at the threshold.
        if (hpPercent >= 0.3) {
            return 2.0; // Base attack bonus
        } else {
            // Linear bonus from 2 to 12 as HP drops from 30% to 0%
            double multiplier = (0.3 - hpPercent) / 0.3; // 0 at 30%, 1 at 0%
            // Worked example: hpPercent 0.15 gives multiplier 0.5, so 2.0 + 5.0 = 7.0.
            return 2.0 + (multiplier * 10.0); // Max bonus: 12.0 attack
        }
    }

    private double getPunchBonus(LivingEntity entity) {
        double hpPercent = entity.func_110143_aJ() / entity.func_110138_aP();
        if (hpPercent >= 0.3) {
            return 3.0; // Base punch bonus
        } else {
            // Linear bonus from 3 to 18 as HP drops from 30% to 0%
            double multiplier = (0.3 - hpPercent) / 0.3; // 0 at 30%, 1 at 0%
            // Worked example: hpPercent 0.15 gives 3.0 + 0.5 × 15.0 = 10.5.
            return 3.0 + (multiplier * 15.0); // Max bonus: 18.0 punch
        }
    }

    private double getToughnessBonus(LivingEntity entity) {
        double hpPercent = entity.func_110143_aJ() / entity.func_110138_aP();
        if (hpPercent >= 0.3) {
            return 2.0; // Base toughness bonus
        } else {
            // Linear bonus from 2 to 10 as HP drops from 30% to 0%
            double multiplier = (0.3 - hpPercent) / 0.3; // 0 at 30%, 1 at 0%
            // Worked example: hpPercent 0.15 gives 2.0 + 0.5 × 8.0 = 6.0.
            return 2.0 + (multiplier * 8.0); // Max bonus: 10.0 toughness
        }
    }

    // Only entities of the human race qualify
    public Predicate<LivingEntity> getCheck() {
        // Reuses isHuman, so this check and the bonus gating cannot disagree.
        return this::isHuman;
    }
}
