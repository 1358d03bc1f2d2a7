/*
 * Gives Buccaneer-race entities a fixed set of additive stat modifiers through a racial passive.
 * The constructor pushes six static modifiers onto the PassiveStatBonusAbility base, and getCheck
 * hands that base BUC_CHECK, which reads the entity-stats capability to decide whether the bonuses
 * hold. canUnlock, registered on the AbilityCore builder, runs the same race-and-doriki test, so
 * an entity that can unlock the passive also passes its check.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModResources;

public class BuccaneerPassive extends PassiveStatBonusAbility {
    /**
     * The builder wires the constructor reference in as the factory, the stat-component tooltip as
     * the description line and canUnlock as the unlock gate.
     */
    public static final AbilityCore<BuccaneerPassive> INSTANCE =
            new AbilityCore.Builder<>("Buccaneer Passive", AbilityCategory.RACIAL, AbilityType.PASSIVE, BuccaneerPassive::new)
                    .setIcon(ModResources.PERK_ICON)
                    .addDescriptionLine(ChangeStatsComponent.getTooltip())
                    .setUnlockCheck(BuccaneerPassive::canUnlock)
                    .build();

    public BuccaneerPassive(AbilityCore<BuccaneerPassive> core) {
        super(core);

        // Each call binds one attribute to one modifier declared below; the modifiers are static,
        // so every instance pushes the same UUIDs for the same attributes.
        this.pushStaticAttribute(Attributes.field_233818_a_, BUC_HEALTH);
        this.pushStaticAttribute(Attributes.field_233826_i_, BUC_ARMOR);
        this.pushStaticAttribute(Attributes.field_233823_f_, BUC_DAMAGE);
        this.pushStaticAttribute(ModAttributes.TOUGHNESS.get(), BUC_TOUGHNESS);
        this.pushStaticAttribute(Attributes.field_233820_c_, BUC_KNOCKBACK);
        // SIZE comes from the addon's own attribute registry, not the vanilla or ModAttributes
        // ones, and receives an added 0.4.
        this.pushStaticAttribute(ZazaEntityAttributes.SIZE, BUC_SIZE);
    }

    @Override
    public Predicate<LivingEntity> getCheck() {
        return BUC_CHECK;
    }

    /**
     * Doriki is only required to be at least 0.0, so any Buccaneer with non-negative doriki
     * qualifies; the body matches BUC_CHECK, and changing one without the other would let
     * unlocking and the bonus check disagree.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 0.0D;
    }

    /**
     * All six modifiers use ADDITION, so their amounts add straight onto the attribute's value: 20
     * here, then 4, 3, 1, 2 and 0.4 for the following ones.
     */
    private static final AttributeModifier BUC_HEALTH = new AttributeModifier(
            UUID.fromString("e2a190f2-2241-4a7a-bf9d-9c1b01aa3a11"),
            "Buccaneer Health", 20.0D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier BUC_ARMOR = new AttributeModifier(
            UUID.fromString("0f2e5b41-d3aa-4534-9003-2d57a88932f1"),
            "Buccaneer Armor", 4.0D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier BUC_DAMAGE = new AttributeModifier(
            UUID.fromString("6d2c6b94-f5fb-48ab-bba1-64be7d10f25d"),
            "Buccaneer Damage", 3.0D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier BUC_TOUGHNESS = new AttributeModifier(
            UUID.fromString("b1b9c840-2bd6-4de0-b395-c9ab2d53c99f"),
            "Buccaneer Toughness", 1.0D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier BUC_KNOCKBACK = new AttributeModifier(
            UUID.fromString("d73d82e2-bd0a-4f2f-bf88-537df1dfcbf1"),
            "Buccaneer Knockback", 2.0D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier BUC_SIZE = new AttributeModifier(
            UUID.fromString("9b5fc8e9-2b44-4c6a-90a2-abe2fb43ecf4"),
            "Buccaneer Size", 0.4D, AttributeModifier.Operation.ADDITION);

    private static final Predicate<LivingEntity> BUC_CHECK = (entity) -> {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 0.0D;
    };
}
