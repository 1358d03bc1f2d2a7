/*
 * Grants a passive racial bonus to attack damage, punch damage and toughness that grows as the
 * holder's health falls. The constructor registers three dynamic attribute suppliers. Each
 * supplier rebuilds an addition modifier from the current health fraction, and its amount is 0
 * unless the entity is human and has no devil fruit. The tooltip calls the same bonus methods, so
 * the numbers it shows match the ones applied. Unlocking needs the human race and at least 10000
 * doriki, while getCheck tests only the race.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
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
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModResources;
import xyz.pixelatedw.mineminenomi.init.ModValues;

public class HumanWill extends PassiveStatBonusAbility {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/humanwill.png");
    /**
     * Fixed UUIDs give each freshly built modifier the same identity on its attribute every time
     * it is recomputed.
     */
    private static final UUID HUMAN_ATTACK_UUID = UUID.fromString("b3d87434-cf23-4f2b-b83e-45cc9ab97eaa");
    private static final UUID HUMAN_PUNCH_UUID = UUID.fromString("72d87e9d-cf43-4984-bc1a-83c2f73f2101");
    private static final UUID HUMAN_TOUGHNESS_UUID = UUID.fromString("7c57b13b-d99d-4b3f-9df7-cc1e0e7fd561");
    /**
     * The tooltip is built against the live entity, so it shows the bonus for the holder's health
     * at that moment.
     */
    private static final AbilityDescriptionLine.IDescriptionLine<HumanWill> TOOLTIP = (entity, ability) -> buildTooltip(entity, ability);

    public static final AbilityCore<HumanWill> INSTANCE = new AbilityCore.Builder<>("Human Will", AbilityCategory.RACIAL,
            AbilityType.PASSIVE, HumanWill::new)
            .setIcon(ModResources.PERK_ICON)
            .addDescriptionLine(TOOLTIP)
            .setIcon(DEFAULT_ICON)
            .setUnlockCheck(HumanWill::canUnlock)
            .build();

    public HumanWill(AbilityCore<HumanWill> core) {
        super(core);
        // Passing method references rather than values lets the base class rebuild each modifier
        // from current health whenever it asks for one.
        this.pushDynamicAttribute(Attributes.field_233823_f_, this::getAttackModifier);
        this.pushDynamicAttribute(ModAttributes.PUNCH_DAMAGE.get(), this::getPunchModifier);
        this.pushDynamicAttribute(ModAttributes.TOUGHNESS.get(), this::getToughnessModifier);
        this.setDisplayIcon(DEFAULT_ICON);
        this.addCanUseCheck(AbilityLimits::fruitless);
    }

    /**
     * A missing stats capability or an unset race yields false instead of throwing.
     */
    private boolean isHuman(LivingEntity entity) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        return stats != null && stats.getRace() != null && stats.getRace().equals(ModValues.HUMAN);
    }

    private boolean isHumanAndFruitless(LivingEntity entity) {
        // Race is checked first, so the devil fruit capability is read only for humans.
        if (!this.isHuman(entity)) return false;
        IDevilFruit df = DevilFruitCapability.get(entity);
        return !df.hasAnyDevilFruit();
    }

    private AttributeModifier getAttackModifier(LivingEntity entity) {
        // An entity that does not qualify still gets a modifier under the same UUID, with amount
        // 0, so the attribute holds a neutral entry rather than the bonus.
        return new AttributeModifier(HUMAN_ATTACK_UUID, "Human Will Attack Bonus",
                this.isHumanAndFruitless(entity) ? this.getAttackBonus(entity) : 0, AttributeModifier.Operation.ADDITION);
    }

    private AttributeModifier getPunchModifier(LivingEntity entity) {
        return new AttributeModifier(HUMAN_PUNCH_UUID, "Human Will Punch Bonus",
                this.isHumanAndFruitless(entity) ? this.getPunchBonus(entity) : 0, AttributeModifier.Operation.ADDITION);
    }

    private AttributeModifier getToughnessModifier(LivingEntity entity) {
        return new AttributeModifier(HUMAN_TOUGHNESS_UUID, "Human Will Toughness Bonus",
                this.isHumanAndFruitless(entity) ? this.getToughnessBonus(entity) : 0, AttributeModifier.Operation.ADDITION);
    }

    // Bonuses grow linearly as health drops below 30%
    private double getAttackBonus(LivingEntity entity) {
        // At 30% health or more the flat 2.0 applies. Below that the multiplier climbs from 0 to 1
        // as health falls. At 15% it is (0.30-0.15)/0.30 = 0.5, giving 2.0 + 3.75 = 5.75, and at 0
        // health it gives 9.5.
        double hpPercent = entity.func_110143_aJ() / entity.func_110138_aP();
        if (hpPercent >= 0.3) return 2.0;
        double multiplier = (0.30 - hpPercent) / 0.30;
        return 2.0 + multiplier * 7.5;
    }

    private double getPunchBonus(LivingEntity entity) {
        double hpPercent = entity.func_110143_aJ() / entity.func_110138_aP();
        // Same curve with a base of 3.0: 15% health gives 3.0 + 0.5*11.25 = 8.625, and the ceiling
        // at 0 health is 14.25.
        if (hpPercent >= 0.3) return 3.0;
        double multiplier = (0.30 - hpPercent) / 0.30;
        return 3.0 + multiplier * 11.25;
    }

    private double getToughnessBonus(LivingEntity entity) {
        double hpPercent = entity.func_110143_aJ() / entity.func_110138_aP();
        // Same curve with a base of 2.0: 15% health gives 2.0 + 0.5*8.0 = 6.0, and the ceiling at
        // 0 health is 10.0.
        if (hpPercent >= 0.3) return 2.0;
        double multiplier = (0.30 - hpPercent) / 0.30;
        return 2.0 + multiplier * 8.0;
    }

    @Override
    public Predicate<LivingEntity> getCheck() {
        // Only race is tested here. A human with a devil fruit passes this check but gets zero
        // from all three modifiers, because the fruit condition lives inside the modifier amounts.
        return (entity) -> isHuman(entity);
    }

    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        // Both conditions are required, so a human with 9999 doriki cannot unlock it.
        return props.getRace().equals(ModValues.HUMAN) && props.getDoriki() >= 10000;
    }

    private static ITextComponent buildTooltip(LivingEntity entity, HumanWill ability) {
        // Uses the same condition as the modifiers, so a non-qualifying entity sees +0 on every
        // line.
        double atk = ability.isHumanAndFruitless(entity) ? ability.getAttackBonus(entity) : 0;
        double punch = ability.isHumanAndFruitless(entity) ? ability.getPunchBonus(entity) : 0;
        double tough = ability.isHumanAndFruitless(entity) ? ability.getToughnessBonus(entity) : 0;

        // A header plus one signed stat line per attribute, in the same order the constructor
        // registers them.
        ITextComponent[] lines = {
                new StringTextComponent("§aStats Bonus§r"),
                new AbilityStat.Builder(new TranslationTextComponent(Attributes.field_233823_f_.func_233754_c_()), (float) atk)
                        .withSign("+").build().getStatDescription(2),
                new AbilityStat.Builder(new TranslationTextComponent(ModAttributes.PUNCH_DAMAGE.get().func_233754_c_()), (float) punch)
                        .withSign("+").build().getStatDescription(2),
                new AbilityStat.Builder(new TranslationTextComponent(ModAttributes.TOUGHNESS.get().func_233754_c_()), (float) tough)
                        .withSign("+").build().getStatDescription(2)
        };

        // getString flattens each component to plain text. The lines are joined with a newline
        // between them and none after the last, then returned as a single text component.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            sb.append(lines[i].getString());
            if (i < lines.length - 1) sb.append("\n");
        }
        return new StringTextComponent(sb.toString());
    }
}
