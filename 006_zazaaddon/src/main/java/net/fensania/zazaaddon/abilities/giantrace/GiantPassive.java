/*
 * Grants Giant-race entities a fixed bundle of stat bonuses as a passive racial ability. The
 * constructor registers twelve additive attribute modifiers. Each modifier is built once in the
 * static initializer and shared by every instance. The core built in the second static block links
 * the constructor to the unlock rule. Unlocking looks only at race and doriki through canUnlock,
 * but the predicate returned by getCheck also rejects entities holding KAME_KAME_NO_MI, so an
 * entity can own the ability and still fail its check.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModResources;

public class GiantPassive extends PassiveStatBonusAbility {
    public static final AbilityCore<GiantPassive> INSTANCE;

    /**
     * Pairs each target attribute with its shared modifier through pushStaticAttribute. The
     * modifiers are static finals assigned during class initialization, so they are already set by
     * the time any instance is constructed. SIZE is read as a plain static field of
     * ZazaEntityAttributes, while the others come from Attributes fields or from registry
     * suppliers through get().
     */
    public GiantPassive(AbilityCore<GiantPassive> core) {
        super(core);
        this.pushStaticAttribute(Attributes.field_233818_a_, GIANT_HEALTH);
        this.pushStaticAttribute(Attributes.field_233826_i_, GIANT_ARMOR);
        this.pushStaticAttribute(Attributes.field_233823_f_, GIANT_DAMAGE);
        this.pushStaticAttribute(ModAttributes.JUMP_HEIGHT.get(), GIANT_JUMP);
    this.pushStaticAttribute(ModAttributes.ATTACK_RANGE.get(), GIANT_ATTACK_RANGE);
    this.pushStaticAttribute(ForgeMod.REACH_DISTANCE.get(), GIANT_REACH_DISTANCE);
    this.pushStaticAttribute(ModAttributes.STEP_HEIGHT.get(), GIANT_STEP);
        this.pushStaticAttribute(Attributes.field_233820_c_, GIANT_KNOCKBACK);
        this.pushStaticAttribute(ModAttributes.TOUGHNESS.get(), GIANT_TOUGHNESS);
        this.pushStaticAttribute(Attributes.field_233821_d_, GIANT_SPEED);
        this.pushStaticAttribute(ModAttributes.FALL_RESISTANCE.get(), GIANT_FALL_RESISTANCE);
        this.pushStaticAttribute(ZazaEntityAttributes.SIZE, GIANT_SIZE);
    }

    /**
     * Returns the shared GIANT_CHECK predicate rather than canUnlock, so the test exposed here
     * also rules out entities holding the restricted fruit.
     */
    public Predicate<LivingEntity> getCheck() {
        return GIANT_CHECK;
    }

    /**
     * Unlock rule handed to the core builder. The stats race must equal ZazaValues.GIANT and
     * doriki must be at least 0, and devil fruits play no part.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = (IEntityStats)EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= (double)0.0F;
    }

    /**
     * Answers false when the fruit capability is null or the entity has no fruit at all, and
     * otherwise reports whether the held fruit is KAME_KAME_NO_MI. For example, any other fruit
     * yields false and leaves GIANT_CHECK passing.
     */
    private static boolean hasRestrictedFruit(LivingEntity entity) {
        IDevilFruit devilFruit = (IDevilFruit)DevilFruitCapability.get(entity);
        return devilFruit != null && devilFruit.hasAnyDevilFruit() ? devilFruit.hasDevilFruit(ModAbilities.KAME_KAME_NO_MI) : false;
    }

    /**
     * Each bonus is one immutable modifier shared by all instances, and every one uses ADDITION,
     * so its value is added to the attribute before any multiplying operations. Its fixed UUID
     * gives it a stable identity, so the same modifier can be recognised when it is applied again
     * or removed.
     */
    private static final AttributeModifier GIANT_HEALTH;
    private static final AttributeModifier GIANT_ARMOR;
    private static final AttributeModifier GIANT_DAMAGE;
    private static final AttributeModifier GIANT_JUMP;
    private static final AttributeModifier GIANT_ATTACK_RANGE;
    private static final AttributeModifier GIANT_REACH_DISTANCE;
    private static final AttributeModifier GIANT_STEP;
    private static final AttributeModifier GIANT_KNOCKBACK;
    private static final AttributeModifier GIANT_TOUGHNESS;
    private static final AttributeModifier GIANT_SPEED;
    private static final AttributeModifier GIANT_FALL_RESISTANCE;
    private static final AttributeModifier GIANT_SIZE;
    private static final Predicate<LivingEntity> GIANT_CHECK;

    static {
        // ======== Core attributes ========
        // Boost max HP by +100.0
        GIANT_HEALTH = new AttributeModifier(UUID.fromString("7e5b0c29-8a9f-4c1b-9a4e-bb7dc7d1b8c5"), "Giant Health Bonus", 100.0D, AttributeModifier.Operation.ADDITION);

        // Armor +5
        GIANT_ARMOR = new AttributeModifier(UUID.fromString("f8246c13-71a7-4f25-9344-1aa9ccf321bb"), "Giant Armor Bonus", 5D, AttributeModifier.Operation.ADDITION);

        // Attack damage +6
        GIANT_DAMAGE = new AttributeModifier(UUID.fromString("4fdcf60b-daf5-40b5-824f-ecb29ff540fb"), "Giant Damage Bonus", 6D, AttributeModifier.Operation.ADDITION);

        // Jump height +0.2
        GIANT_JUMP = new AttributeModifier(UUID.fromString("4b61ac34-0d3e-4c67-81f6-84edf5c75d0e"), "Giant Jump Bonus", 0.2D, AttributeModifier.Operation.ADDITION);

        // Attack range +5.0 blocks
        GIANT_ATTACK_RANGE = new AttributeModifier(UUID.fromString("c5b0c5f3-0a9f-4d6a-9d20-8c4b0a8e1c10"), "Giant Attack Range Bonus", 5.0D, AttributeModifier.Operation.ADDITION);

        // Reach distance +5.0 blocks
        GIANT_REACH_DISTANCE = new AttributeModifier(UUID.fromString("d1a1b2c3-4d5e-6f70-8192-a3b4c5d6e7f8"), "Giant Reach Distance Bonus", 5.0D, AttributeModifier.Operation.ADDITION);

        // Step height +5.5
        GIANT_STEP = new AttributeModifier(UUID.fromString("4044fc34-0dda-4c67-81f6-84edf5a75d0e"), "Giant Step Height Bonus", 5.5D, AttributeModifier.Operation.ADDITION);

        // Knockback resistance +10.0
        GIANT_KNOCKBACK = new AttributeModifier(UUID.fromString("a2c2a4b4-2dc4-4d7b-90a2-28cfe0f2a7e9"), "Giant Knockback Resistance", 10.0D, AttributeModifier.Operation.ADDITION);

        // Toughness +4
        GIANT_TOUGHNESS = new AttributeModifier(UUID.fromString("4044fa34-0ddf-4c67-8106-84cdf5a70d0e"), "Giant Toughness Bonus", 4.0D, AttributeModifier.Operation.ADDITION);

        // Speed -0.03
        GIANT_SPEED = new AttributeModifier(UUID.fromString("1f5b1c0d-3bb0-4a53-8d5a-9b6d6b6e4c11"), "Giant Speed Penalty", -0.03D, AttributeModifier.Operation.ADDITION);

        // Fall resistance +4.0 (reduces fall damage)
        GIANT_FALL_RESISTANCE = new AttributeModifier(UUID.fromString("9c8d6e2a-2f2c-4c3b-9a0e-1b2a3c4d5e6f"), "Giant Fall Resistance", 4.0D, AttributeModifier.Operation.ADDITION);

        // Size +1.8
        GIANT_SIZE = new AttributeModifier(UUID.fromString("8e3f5d8a-4b9a-4d0d-9f2f-1a2b3c4d5e6f"), "Giant Size Bonus", 1.8D, AttributeModifier.Operation.ADDITION);
        // Repeats the race and doriki test of canUnlock inline and appends !hasRestrictedFruit.
        // The && chain short-circuits, so the fruit capability is queried only for entities that
        // pass the first two tests. A Giant holding KAME_KAME_NO_MI therefore fails here even
        // though canUnlock accepts it.
        GIANT_CHECK = (entity) -> {
            IEntityStats props = (IEntityStats)EntityStatsCapability.get(entity);
            return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= (double)0.0F && !hasRestrictedFruit(entity);
        };
    }

    static {
        // Registers the ability as RACIAL and PASSIVE, with its tooltip line taken from
        // ChangeStatsComponent. Java runs static blocks in text order, so GIANT_CHECK and every
        // modifier already exist when this builder runs.
        INSTANCE = new AbilityCore.Builder("Giant Passive", AbilityCategory.RACIAL, AbilityType.PASSIVE, GiantPassive::new)
        .setIcon(ModResources.PERK_ICON)
        .addDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{ChangeStatsComponent.getTooltip()})
        .setUnlockCheck(GiantPassive::canUnlock)
        .build();
    }
}
