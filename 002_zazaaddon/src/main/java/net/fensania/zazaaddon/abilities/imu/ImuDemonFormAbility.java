/*
 * Defines a morph ability whose form raises a set of combat and movement stats only while the user
 * is transformed. Class initialisation sets the two attribute operations and builds the ability
 * core. Each construction then rebuilds the shared static modifiers, tied to the morph UUIDs and
 * to INSTANCE, and registers them on the inherited stats component behind one predicate that reads
 * the morph component. getTransformation supplies the morph definition to use.
 */
package net.fensania.zazaaddon.abilities.imu;

import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ZaZaMorphs;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.ForgeMod;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
        ImmutablePair.of("Transforms the user into a winged demon with increased stats.", null)
    );
    public static final AbilityCore<ImuDemonFormAbility> INSTANCE;
    /**
     * Set in the static block at the bottom before INSTANCE is built; the constructor reads them
     * when it creates each modifier.
     */
    private static final AttributeModifier.Operation ADDITION;
    private static final AttributeModifier.Operation MULTIPLY_TOTAL;
    /**
     * These are static and reassigned by every constructor call, so all instances share whichever
     * modifier objects were built last.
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
    private final float MIN_COOLDOWN = 200.0f;
    
    public ImuDemonFormAbility(AbilityCore<ImuDemonFormAbility> core) {
        super(core);
        // ADDITION modifiers add their amount to the attribute while the form is active; for
        // example, armour gains +3 and punch damage gains +6.
        SPEED_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_MOVEMENT_SPEED_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Speed Modifier", 0.25, ImuDemonFormAbility.ADDITION);
        ARMOR_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ARMOR_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Armor Modifier", 3.0, ImuDemonFormAbility.ADDITION);
        STRENGTH_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_STRENGTH_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Strength Modifier", 6.0, ImuDemonFormAbility.ADDITION);
        REGEN_RATE_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_REGEN_RATE_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Regen Rate Modifier", 0.5, ImuDemonFormAbility.ADDITION);
        JUMP_BOOST_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_JUMP_BOOST_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Jump Modifier", 2.0, ImuDemonFormAbility.ADDITION);
        // MULTIPLY_TOTAL scales the final value by 1 + amount, so 4.0 multiplies fall resistance
        // by 5; for example, 2 becomes 10.
        FALL_RESISTANCE_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_FALL_RESISTANCE_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Fall Resistance Modifier", 4.0, ImuDemonFormAbility.MULTIPLY_TOTAL);
        ATTACK_SPEED_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ATTACK_SPEED_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Attack Speed Modifier", 1.0, ImuDemonFormAbility.ADDITION);
        ARMOR_TOUGHNESS_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ARMOR_TOUGHNESS_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Armor Toughness Modifier", 8.0, ImuDemonFormAbility.ADDITION);
        TOUGHNESS_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_TOUGHNESS_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Toughness Modifier", 8.0, ImuDemonFormAbility.ADDITION);
        STEP_HEIGHT_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_STEP_HEIGHT_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Step Height Modifier", 10.0, ImuDemonFormAbility.ADDITION);
        REACH_MODIFIER = new AbilityAttributeModifier(AttributeHelper.MORPH_ATTACK_REACH_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Attack Range Modifier", 2.0, ImuDemonFormAbility.ADDITION);
        KNOCKBACK_RESISTANCE = new AbilityAttributeModifier(AttributeHelper.MORPH_KNOCKBACK_RESISTANCE_UUID, ImuDemonFormAbility.INSTANCE, "Imu Demon Form Knockback Resistance Modifier", 1.0, ImuDemonFormAbility.ADDITION);
        // Ignores its argument and asks this ability's morph component, so every modifier
        // registered below applies only while the form is on.
        final Predicate<LivingEntity> isMorphed = (entity) -> this.morphComponent.isMorphed();
        this.statsComponent.addAttributeModifier(Attributes.field_233821_d_, ImuDemonFormAbility.SPEED_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233826_i_, ImuDemonFormAbility.ARMOR_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, ImuDemonFormAbility.STRENGTH_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.REGEN_RATE, ImuDemonFormAbility.REGEN_RATE_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, ImuDemonFormAbility.JUMP_BOOST_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.FALL_RESISTANCE, ImuDemonFormAbility.FALL_RESISTANCE_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233825_h_, ImuDemonFormAbility.ATTACK_SPEED_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233827_j_, ImuDemonFormAbility.ARMOR_TOUGHNESS_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.TOUGHNESS, ImuDemonFormAbility.TOUGHNESS_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.STEP_HEIGHT, ImuDemonFormAbility.STEP_HEIGHT_MODIFIER, isMorphed);
        // REACH_MODIFIER is registered on both reach distance and attack range, so one object adds
        // 2 to each.
        this.statsComponent.addAttributeModifier(ForgeMod.REACH_DISTANCE, ImuDemonFormAbility.REACH_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(ModAttributes.ATTACK_RANGE, ImuDemonFormAbility.REACH_MODIFIER, isMorphed);
        this.statsComponent.addAttributeModifier(Attributes.field_233820_c_, ImuDemonFormAbility.KNOCKBACK_RESISTANCE, isMorphed);
        super.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            super.setDisplayIcon(ALT_ICON);
        }
    }

    public MorphInfo getTransformation() {
        return ZaZaMorphs.IMU_DEMON_FORM;
    }
    
    static {
        // Static initialisers run in text order, so the icon and description fields above are
        // already set here. The operations are assigned before the core is built, and the
        // constructor later reads both them and INSTANCE.
        ADDITION = AttributeModifier.Operation.ADDITION;
        MULTIPLY_TOTAL = AttributeModifier.Operation.MULTIPLY_TOTAL;
        // The advanced description adds the stats component's tooltip line after a blank line.
        INSTANCE = new AbilityCore.Builder<ImuDemonFormAbility>("Imu Demon Form", AbilityCategory.DEVIL_FRUITS, ImuDemonFormAbility::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChangeStatsComponent.getTooltip())
                .setIcon(DEFAULT_ICON)
                .build();
    }
}
