/*
 * Defines a morph ability that adds a fixed set of attribute bonuses while the user is
 * transformed, and uses the morph returned by getTransformation. The constructor builds every
 * modifier and registers each one with the stats component under a single predicate that reads the
 * morph component. The bonuses therefore follow the morphed state instead of being added and
 * removed by hand. Use is further limited by an AbilityLimits check, which is added before the
 * modifiers.
 */
package net.fensania.zazaaddon.abilities.imu;

import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.init.ZaZaMorphs;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.ForgeMod;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AttributeHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class ImuDemonFormAbility extends MorphAbility2 {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/demonform.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/demonform.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "imu_demon_form",
            Pair.of("Transforms the user into a winged demon with increased stats.", null));
    /**
     * The advanced tooltip lists the stat changes through ChangeStatsComponent's tooltip, after a
     * blank line.
     */
    public static final AbilityCore<ImuDemonFormAbility> INSTANCE = new AbilityCore.Builder<>("Imu Demon Form", AbilityCategory.STYLE,
            ImuDemonFormAbility::new).addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChangeStatsComponent.getTooltip())
            .setIcon(DEFAULT_ICON).build();

    /**
     * Short aliases for the only two operations the modifiers below use.
     */
    private static final AttributeModifier.Operation ADDITION = AttributeModifier.Operation.ADDITION;
    private static final AttributeModifier.Operation MULTIPLY_TOTAL = AttributeModifier.Operation.MULTIPLY_TOTAL;
    /**
     * These are static but assigned in the constructor, so each new instance replaces all of them
     * with new objects of equal value, and every instance shares the latest set.
     */
    private static AbilityAttributeModifier SPEED_MODIFIER;
    private static AbilityAttributeModifier ARMOR_MODIFIER;
    private static AbilityAttributeModifier STRENGTH_MODIFIER;
    private static AbilityAttributeModifier REGEN_RATE_MODIFIER;
    private static AbilityAttributeModifier JUMP_BOOST_MODIFIER;
    private static AbilityAttributeModifier FALL_RESISTANCE_MODIFIER;
    private static AbilityAttributeModifier ATTACK_SPEED_MODIFIER;
    private static AbilityAttributeModifier ARMOR_TOUGHNESS_MODIFIER;
    private static AbilityAttributeModifier TOUGHNESS_MODIFIER;
    private static AbilityAttributeModifier STEP_HEIGHT_MODIFIER;
    private static AbilityAttributeModifier REACH_MODIFIER;
    private static AbilityAttributeModifier KNOCKBACK_RESISTANCE;

    private final float MIN_COOLDOWN = 200.0F;

    public ImuDemonFormAbility(AbilityCore<ImuDemonFormAbility> core) {
        super(core);
        // The ability can be used only when the AbilityLimits.fruitless check passes.
        this.addCanUseCheck(AbilityLimits::fruitless);
        // Each modifier takes a fixed UUID from AttributeHelper and names this ability's core as
        // its owner. All of them except fall resistance add a flat amount, here 0.25 to speed.
        SPEED_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_MOVEMENT_SPEED_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Speed Modifier", 0.25D, ADDITION);

        ARMOR_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ARMOR_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Armor Modifier", 3.0D, ADDITION);

        STRENGTH_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_STRENGTH_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Strength Modifier", 6.0D, ADDITION);

        REGEN_RATE_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_REGEN_RATE_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Regen Rate Modifier", 0.5D, ADDITION);

        JUMP_BOOST_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_JUMP_BOOST_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Jump Modifier", 2.0D, ADDITION);

        // MULTIPLY_TOTAL multiplies the value by 1 + 4 = 5 after the additions are applied, so a
        // fall resistance of 2 becomes 10.
        FALL_RESISTANCE_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_FALL_RESISTANCE_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Fall Resistance Modifier", 4D, MULTIPLY_TOTAL);

        ATTACK_SPEED_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ATTACK_SPEED_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Attack Speed Modifier", 1.0D, ADDITION);

        ARMOR_TOUGHNESS_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ARMOR_TOUGHNESS_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Armor Toughness Modifier", 8.0D, ADDITION);

        TOUGHNESS_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_TOUGHNESS_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Toughness Modifier", 8.0D, ADDITION);

        // Adds a flat 10 to step height while morphed.
        STEP_HEIGHT_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_STEP_HEIGHT_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Step Height Modifier", 10.0D, ADDITION);

        REACH_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ATTACK_REACH_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Attack Range Modifier", 2.0D, ADDITION);

        KNOCKBACK_RESISTANCE = new AbilityAttributeModifier(AttributeHelper.MORPH_KNOCKBACK_RESISTANCE_UUID, ImuDemonFormAbility.INSTANCE,
                "Imu Demon Form Knockback Resistance Modifier", 1.0D, ADDITION);

        // Ignores the entity it is given and asks this ability's morph component, so all thirteen
        // registrations below switch on and off together.
        Predicate<LivingEntity> isMorphed = (entity) -> this.morphComponent.isMorphed();

        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233826_i_, ARMOR_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, STRENGTH_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.REGEN_RATE, REGEN_RATE_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_BOOST_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.FALL_RESISTANCE, FALL_RESISTANCE_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, ATTACK_SPEED_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233827_j_, ARMOR_TOUGHNESS_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.TOUGHNESS, TOUGHNESS_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.STEP_HEIGHT, STEP_HEIGHT_MODIFIER, isMorphed);
        // REACH_MODIFIER is registered on two attributes, so reach distance and attack range each
        // gain 2 from the same modifier object.
        this.statsComponent.addAttributeModifier(ForgeMod.REACH_DISTANCE, REACH_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.ATTACK_RANGE, REACH_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233820_c_, KNOCKBACK_RESISTANCE, isMorphed);
        // The icon is set last, from the same client setting used by the other abilities here.
        super.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            super.setDisplayIcon(ALT_ICON);
        }
    }

    /**
     * Names the morph in ZaZaMorphs that this form uses; every instance returns the same one.
     */
    public MorphInfo getTransformation() {
        return ZaZaMorphs.IMU_DEMON_FORM;
    }
}
