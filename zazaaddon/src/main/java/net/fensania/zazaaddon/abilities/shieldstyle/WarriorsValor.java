/*
 * Gives a passive toughness bonus of 3 and armor bonus of 4, but only while SHIELD_CHECK accepts
 * the entity. The constructor registers two dynamic attribute suppliers that build modifiers from
 * getToughnessBonus and getArmorBonus. The TOOLTIP lambda reads the same getters, so the displayed
 * numbers always match the applied ones. canUnlock limits the ability to players whose fighting
 * style is SHIELD_STYLE.
 */
package net.fensania.zazaaddon.abilities.shieldstyle;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ZazaValues;
import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModI18n;
import xyz.pixelatedw.mineminenomi.init.ModResources;

public class WarriorsValor extends PassiveStatBonusAbility {

    /**
     * Fixed UUIDs give each modifier the same identity every time a supplier is called, instead of
     * a new random one per call.
     */
    private static final UUID SHIELD_TOUGHNESS_BONUS_UUID = UUID.fromString("a36f3d22-4182-4f94-b0b3-5b5b962b8b45");
    private static final UUID SHIELD_ARMOR_BONUS_UUID = UUID.fromString("c983be63-4b53-461d-95aa-c6129b6dcb10");
    /**
     * Accepts the entity only when the item of the stack from func_184592_cb is a ModShieldItem;
     * any other item fails the check.
     */
    private static final Predicate<LivingEntity> SHIELD_CHECK = (entity) -> {
        ItemStack offhand = entity.func_184592_cb();
        return offhand.func_77973_b() instanceof ModShieldItem;
    };

    /**
     * Builds a three-entry array with a header first. It then fills slots 1 and 2 with signed stat
     * lines, passing 2 to getStatDescription, and joins all three into one text component.
     */
    private static final AbilityDescriptionLine.IDescriptionLine<WarriorsValor> TOOLTIP = (entity, ability) -> {
        ITextComponent[] lines = new ITextComponent[]{
                new StringTextComponent("§a" + ModI18n.ABILITY_DESCRIPTION_STAT_NAME_STATS.getString() + "§r"), null, null};

        ITextComponent  unitName = new StringTextComponent("Toughness");
        // The lambda sits inside the class, so it can call the private bonus getters directly.
        float unitAmt = (float) ability.getToughnessBonus(entity);
        ITextComponent toughnessText = new AbilityStat.Builder(unitName, unitAmt).withSign("+").build().getStatDescription(2);

        unitName = new StringTextComponent("Armor");
        unitAmt = (float) ability.getArmorBonus(entity);
        ITextComponent armorText = new AbilityStat.Builder(unitName, unitAmt).withSign("+").build().getStatDescription(2);


        lines[1] = toughnessText;
        lines[2] = armorText;

        StringBuilder stringbuilder = new StringBuilder();
        int lineId = 0;
        for (ITextComponent text : lines) {
            // lineId is compared before it is incremented. With three lines, indexes 0 and 1 get a
            // trailing newline and index 2 gets none, so the text has no blank line at the end.
            boolean isNotLast = lineId++ < lines.length - 1;
            stringbuilder.append(text.getString()).append(isNotLast ? "\n" : "");
        }
        return new StringTextComponent(stringbuilder.toString());
    };

    public static final AbilityCore<WarriorsValor> INSTANCE = new AbilityCore.Builder<>("Shield Style Passive", AbilityCategory.STYLE, AbilityType.PASSIVE, WarriorsValor::new)
            .setIcon(ModResources.PERK_ICON)
            .addDescriptionLine(TOOLTIP)
            .setUnlockCheck(WarriorsValor::canUnlock)
            .build();

    public WarriorsValor(AbilityCore<WarriorsValor> core) {
        super(core);

        // Each supplier is passed the entity, so the modifier is built from the bonus getter
        // rather than fixed at construction.
        this.pushDynamicAttribute(ModAttributes.TOUGHNESS.get(), this::getToughnessModifier);
        this.pushDynamicAttribute(Attributes.field_233826_i_, this::getArmorModifier);
    }

    private AttributeModifier getToughnessModifier(LivingEntity entity) {
        double bonus = this.getToughnessBonus(entity);
        return new AttributeModifier(SHIELD_TOUGHNESS_BONUS_UUID, "Shield Toughness Bonus", bonus, AttributeModifier.Operation.ADDITION);
    }

    private AttributeModifier getArmorModifier(LivingEntity entity) {
        double bonus = this.getArmorBonus(entity);
        return new AttributeModifier(SHIELD_ARMOR_BONUS_UUID, "Shield Armor Bonus", bonus, AttributeModifier.Operation.ADDITION);
    }

    /**
     * Returns 3.0 for every entity; the parameter is unused, so changing the bonus here updates
     * both the modifier and the tooltip.
     */
    private double getToughnessBonus(LivingEntity entity) {
        return 3.0;
    }

    private double getArmorBonus(LivingEntity entity) {
        return 4.0;
    }

    @Override
    public Predicate<LivingEntity> getCheck() {
        return SHIELD_CHECK;
    }

    private static boolean canUnlock(LivingEntity entity) {
        if ((!(entity instanceof PlayerEntity))) return false;
        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);

        // The null check has to come before equals, which is called on the stored style itself;
        // this differs from UltimateGuard, but both return false when the style is null.
        if (props.getFightingStyle() == null) return false;

        return props.getFightingStyle().equals(ZazaValues.SHIELD_STYLE);
    }

}
