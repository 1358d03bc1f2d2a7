/*
 * Gives giant-race entities a passive racial ability that adds twelve fixed flat attribute
 * modifiers, covering vanilla stats, mod stats and this addon's own SIZE attribute. The
 * constructor pairs each modifier with its attribute through pushStaticAttribute. getCheck hands
 * the parent class GIANT_CHECK, which requires the giant race, non-negative doriki and none of the
 * listed devil fruits. The unlock check set in the static block tests only race and doriki, so a
 * giant holding a listed fruit still unlocks the ability, but GIANT_CHECK fails for them.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartAbilities;
import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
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

    // Built in the static block below, after the modifiers exist
    public static final AbilityCore<GiantPassive> INSTANCE;

    /**
     * The static modifiers are already set when this runs, because the only factory,
     * GiantPassive::new, is handed to the builder in the static block, which runs after every
     * field initializer. Every modifier uses ADDITION, so each adds its amount to the attribute,
     * for example GIANT_SIZE adds 3.2 to SIZE and GIANT_SPEED subtracts 0.02 from speed.
     */
    public GiantPassive(AbilityCore<GiantPassive> core) {
        super(core);
        // Vanilla stats
        pushStaticAttribute(Attributes.field_233818_a_, GIANT_HEALTH);
        pushStaticAttribute(Attributes.field_233826_i_, GIANT_ARMOR);
        pushStaticAttribute(Attributes.field_233823_f_, GIANT_DAMAGE);
        // Mod boosts
        pushStaticAttribute(ModAttributes.JUMP_HEIGHT.get(), GIANT_JUMP);
        pushStaticAttribute(ModAttributes.ATTACK_RANGE.get(), GIANT_ATTACK_RANGE);
        pushStaticAttribute(ForgeMod.REACH_DISTANCE.get(), GIANT_REACH_DISTANCE);
        pushStaticAttribute(ModAttributes.STEP_HEIGHT.get(), GIANT_STEP);
        // Mod tanking
        pushStaticAttribute(Attributes.field_233820_c_, GIANT_KNOCKBACK);
        pushStaticAttribute(ModAttributes.TOUGHNESS.get(), GIANT_TOUGHNESS);
        // Reduced speed (negative flat) + fall resistance
        pushStaticAttribute(Attributes.field_233821_d_, GIANT_SPEED);
        pushStaticAttribute(ModAttributes.FALL_RESISTANCE.get(), GIANT_FALL_RESISTANCE);
        // Size increase via our own Size attribute
        pushStaticAttribute(ZazaEntityAttributes.SIZE, GIANT_SIZE);
    }

    /**
     * Returns the same shared predicate for every instance, and it reads the entity's capabilities
     * afresh on each call, so a change of race, doriki or fruit takes effect the next time the
     * parent evaluates the check.
     */
    @Override
    public Predicate<LivingEntity> getCheck() {
        return GIANT_CHECK;
    }

    /**
     * Unlock gate. Any doriki of zero or more passes, so only the race comparison can fail here,
     * and devil fruits are not considered.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 0;
    }

    // Disabled if user also has any of the listed devil fruits
    private static boolean hasRestrictedFruit(LivingEntity entity) {
        IDevilFruit df = DevilFruitCapability.get(entity);
        // A missing capability or an entity with no fruit counts as unrestricted, and the list
        // below is never consulted.
        if (df == null || !df.hasAnyDevilFruit()) return false;
        // Any single match is enough to block the passive. Fruits from this mod and from the cart
        // addon are checked in the same chain.
        return df.hasDevilFruit(ModAbilities.HITO_HITO_NO_MI_DAIBUTSU)
                || df.hasDevilFruit(ModAbilities.ZOU_ZOU_NO_MI)
                || df.hasDevilFruit(ModAbilities.ZOU_ZOU_NO_MI_MAMMOTH)
                || df.hasDevilFruit(ModAbilities.USHI_USHI_NO_MI_GIRAFFE)
                || df.hasDevilFruit(ModAbilities.SAI_SAI_NO_MI)
                || df.hasDevilFruit(CartAbilities.UO_UO_NO_MI_MODEL_SEIRYU)
                || df.hasDevilFruit(CartAbilities.INU_INU_NO_MI_MODEL_CERBERUS)
                || df.hasDevilFruit(CartAbilities.TORI_TORI_NO_MI_MODEL_NUE)
                || df.hasDevilFruit(CartAbilities.GORU_GORU_NO_MI)
                || df.hasDevilFruit(CartAbilities.MORI_MORI_NO_MI)
                || df.hasDevilFruit(CartAbilities.SHIRO_SHIRO_NO_MI)
                || df.hasDevilFruit(CartAbilities.SHIBO_SHIBO_NO_MI)
                || df.hasDevilFruit(ModAbilities.GORO_GORO_NO_MI)
                || df.hasDevilFruit(ModAbilities.DEKA_DEKA_NO_MI)
                || df.hasDevilFruit(ModAbilities.JIKI_JIKI_NO_MI)
                || df.hasDevilFruit(ModAbilities.DOKU_DOKU_NO_MI)
                || df.hasDevilFruit(ModAbilities.KAME_KAME_NO_MI);
    }

    // --- Modifiers ---
    private static final AttributeModifier GIANT_HEALTH =
            new AttributeModifier(UUID.fromString("7e5b0c29-8a9f-4c1b-9a4e-bb7dc7d1b8c5"), "Giant Health Bonus", 50D,
                    AttributeModifier.Operation.ADDITION);

    /**
     * Each modifier has its own fixed UUID so that its attribute can add and later remove the same
     * modifier without stacking copies.
     */
    private static final AttributeModifier GIANT_ARMOR =
            new AttributeModifier(UUID.fromString("f8246c13-71a7-4f25-9344-1aa9ccf321bb"), "Giant Armor Bonus", 5D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_DAMAGE =
            new AttributeModifier(UUID.fromString("4fdcf60b-daf5-40b5-824f-ecb29ff540fb"), "Giant Damage Bonus", 8D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_JUMP =
            new AttributeModifier(UUID.fromString("4b61ac34-0d3e-4c67-81f6-84edf5c75d0e"), "Giant Jump Bonus", 0.2D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_ATTACK_RANGE =
            new AttributeModifier(UUID.fromString("c5b0c5f3-0a9f-4d6a-9d20-8c4b0a8e1c10"), "Giant Attack Range Bonus", 7D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_REACH_DISTANCE =
            new AttributeModifier(UUID.fromString("d1a1b2c3-4d5e-6f70-8192-a3b4c5d6e7f8"), "Giant Reach Distance Bonus", 7D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_STEP =
            new AttributeModifier(UUID.fromString("4044fc34-0dda-4c67-81f6-84edf5a75d0e"), "Giant Step Height Bonus", 5.5D,
                    AttributeModifier.Operation.ADDITION);

    /**
     * Knockback resistance receives a flat 10 on top of the entity's current value.
     */
    private static final AttributeModifier GIANT_KNOCKBACK =
            new AttributeModifier(UUID.fromString("a2c2a4b4-2dc4-4d7b-90a2-28cfe0f2a7e9"), "Giant Knockback Resistance", 10D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_TOUGHNESS =
            new AttributeModifier(UUID.fromString("4044fa34-0ddf-4c67-8106-84cdf5a70d0e"), "Giant Toughness Bonus", 4D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_SPEED =
            new AttributeModifier(UUID.fromString("1f5b1c0d-3bb0-4a53-8d5a-9b6d6b6e4c11"), "Giant Speed Penalty", -0.02D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_FALL_RESISTANCE =
            new AttributeModifier(UUID.fromString("9c8d6e2a-2f2c-4c3b-9a0e-1b2a3c4d5e6f"), "Giant Fall Resistance", 4D,
                    AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier GIANT_SIZE =
            new AttributeModifier(UUID.fromString("8e3f5d8a-4b9a-4d0d-9f2f-1a2b3c4d5e6f"), "Giant Size Bonus", 3.2D,
                    AttributeModifier.Operation.ADDITION);

    /**
     * The same race and doriki test as canUnlock, plus the restricted-fruit test. It is declared
     * before the static block, so it is already set when INSTANCE is built.
     */
    private static final Predicate<LivingEntity> GIANT_CHECK = (entity) -> {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 0 && !hasRestrictedFruit(entity);
    };

    static {
        // Builds INSTANCE last, after every modifier and GIANT_CHECK exists. The tooltip comes
        // from ChangeStatsComponent, and unlocking uses canUnlock, not GIANT_CHECK.
        INSTANCE = new AbilityCore.Builder<>("Giant Passive", AbilityCategory.RACIAL, AbilityType.PASSIVE,
                GiantPassive::new)
                .setIcon(ModResources.PERK_ICON)
                .addDescriptionLine(ChangeStatsComponent.getTooltip())
                .setUnlockCheck(GiantPassive::canUnlock)
                .build();
    }
}
