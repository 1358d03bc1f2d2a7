/*
 * Grants a passive bonus to three attributes for entities that have eaten any Zoan-type devil
 * fruit, and registers that passive with its tooltip, icon and unlock rule. The constructor ties
 * one modifier supplier to each attribute. Every supplier, the activation check, the unlock check
 * and the tooltip use the same Zoan test, so they agree on when the bonus is +2 and when it is 0.
 * The core creates instances through the constructor reference.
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

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class ZoanAwaken extends PassiveStatBonusAbility {

    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/zoanawaken.png");

    /**
     * Fixed per-attribute UUIDs give each modifier a stable identity, so every recomputed modifier
     * for one attribute carries the same id.
     */
    private static final UUID ATK_UUID = UUID.fromString("a81c4f4b-ec89-47ee-9d02-bb15c0d305c1");
    private static final UUID PUNCH_UUID = UUID.fromString("d0c74f67-7c0d-410d-835b-44daa57e8b4f");
    private static final UUID TOUGH_UUID = UUID.fromString("8df709bc-3b82-4821-b741-eb292d2f6b03");
    public static final AbilityCore<ZoanAwaken> INSTANCE;

    /**
     * Must stay above the static block: static initialisers run in textual order, so moving the
     * block above this line would pass a null line to addDescriptionLine.
     */
    private static final AbilityDescriptionLine.IDescriptionLine<ZoanAwaken> TOOLTIP = (entity, ability) -> buildTooltip(entity, ability);

    static {
        // The unlock check set here decides who can gain the ability, and the constructor
        // reference is how the core builds each instance.
        INSTANCE = new AbilityCore.Builder<>("Zoan Awaken", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ZoanAwaken::new)
                .addDescriptionLine(TOOLTIP)
                .setIcon(DEFAULT_ICON)
                .addDescriptionLine(AbilityHelper.registerDescriptionText("zazaaddon", "zoan_awaken_passive", new ImmutablePair<>("Passively enhances your Zoan power.", null)))
                .setUnlockCheck(ZoanAwaken::canUnlock)
                .build();
    }

    public ZoanAwaken(AbilityCore<ZoanAwaken> core) {
        super(core);
        // Each pushed attribute gets its modifier from a supplier called with the entity, so the
        // amount can change between evaluations; for example, it drops to 0 once the entity no
        // longer has a Zoan fruit.
        this.pushDynamicAttribute(Attributes.field_233823_f_, this::getAttackModifier);
        this.pushDynamicAttribute(ModAttributes.PUNCH_DAMAGE.get(), this::getPunchModifier);
        this.pushDynamicAttribute(ModAttributes.TOUGHNESS.get(), this::getToughnessModifier);
        this.setDisplayIcon(DEFAULT_ICON);
    }

    /**
     * Scans the whole registered fruit list and returns true on the first Zoan, ancient Zoan or
     * mythical Zoan fruit the entity has. A missing capability or an empty list gives false. The
     * cost grows with the list length, and each caller runs the scan again, three times per
     * tooltip.
     */
    private static boolean hasZoanFruit(LivingEntity entity) {
        IDevilFruit df = DevilFruitCapability.get(entity);
        if (df == null) return false;
        for (AkumaNoMiItem fruit : ModValues.DEVIL_FRUITS) {
            if ((fruit.getType() == FruitType.ZOAN || fruit.getType() == FruitType.ANCIENT_ZOAN || fruit.getType() == FruitType.MYTHICAL_ZOAN) && df.hasDevilFruit(fruit)) return true;
        }
        return false;
    }

    private AttributeModifier getAttackModifier(LivingEntity entity) {
        // Always returns a modifier, never null: without a Zoan fruit it adds 0.0, so the
        // attribute stays unchanged instead of the modifier being left out.
        double val = hasZoanFruit(entity) ? 2.0 : 0.0;
        return new AttributeModifier(ATK_UUID, "Zoan Awaken Attack", val, AttributeModifier.Operation.ADDITION);
    }

    private AttributeModifier getPunchModifier(LivingEntity entity) {
        double val = hasZoanFruit(entity) ? 2.0 : 0.0;
        return new AttributeModifier(PUNCH_UUID, "Zoan Awaken Punch", val, AttributeModifier.Operation.ADDITION);
    }

    private AttributeModifier getToughnessModifier(LivingEntity entity) {
        double val = hasZoanFruit(entity) ? 2.0 : 0.0;
        return new AttributeModifier(TOUGH_UUID, "Zoan Awaken Toughness", val, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public Predicate<LivingEntity> getCheck() {
        // Uses the same test as the modifier suppliers, so the check and the +2 amounts switch
        // together.
        return (e) -> hasZoanFruit(e);
    }

    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats stats = EntityStatsCapability.get(entity);
        // Short-circuits: a null stats capability returns false before the fruit scan. The doriki
        // bound is inclusive, so exactly 10000 qualifies.
        return stats != null && stats.getDoriki() >= 10000 && hasZoanFruit(entity);
    }

    private static ITextComponent buildTooltip(LivingEntity entity, ZoanAwaken ability) {
        // Mirrors the modifier amounts, so each stat line shows +2 or +0 in step with the applied
        // modifiers.
        double atk = hasZoanFruit(entity) ? 2.0 : 0.0;
        double punch = hasZoanFruit(entity) ? 2.0 : 0.0;
        double tough = hasZoanFruit(entity) ? 2.0 : 0.0;
        // The header is fixed text; each stat line is built with a "+" sign and rendered through
        // getStatDescription(2).
        ITextComponent[] lines = new ITextComponent[] {
                new StringTextComponent("\u00a7aAwakened Zoan Power\u00a7r"),
                new AbilityStat.Builder(new TranslationTextComponent(Attributes.field_233823_f_.func_233754_c_()), (float) atk).withSign("+").build().getStatDescription(2),
                new AbilityStat.Builder(new TranslationTextComponent(ModAttributes.PUNCH_DAMAGE.get().func_233754_c_()), (float) punch).withSign("+").build().getStatDescription(2),
                new AbilityStat.Builder(new TranslationTextComponent(ModAttributes.TOUGHNESS.get().func_233754_c_()), (float) tough).withSign("+").build().getStatDescription(2)
        };
        // Flattens every component to its string and puts '\n' only between lines: four lines give
        // three separators and no trailing newline. The joined text is then wrapped in one plain
        // text component.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            sb.append(lines[i].getString());
            if (i < lines.length - 1) sb.append("\n");
        }
        return new StringTextComponent(sb.toString());
    }
}
