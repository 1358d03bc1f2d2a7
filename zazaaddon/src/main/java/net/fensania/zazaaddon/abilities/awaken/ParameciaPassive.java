/*
 * Grants a permanent passive stat bonus: the constructor adds three fixed additive attribute
 * modifiers to the inherited static-attribute list, and the check predicate accepts every entity.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;

/**
 * Every instance built through INSTANCE gets the same three modifier objects, because they are
 * static and shared.
 */
public class ParameciaPassive extends PassiveStatBonusAbility {

	// Health +15
	// Speed +0.01
	// Armor +2
	
    private static final net.minecraft.util.ResourceLocation ICON = new net.minecraft.util.ResourceLocation("zazaaddon", "textures/abilities/alts/heart.png");
	
    /**
     * The hard-coded UUID gives the modifier a stable identity, so it can be found and removed by
     * that id; ADDITION adds the amount to the attribute's base value before any multiplying
     * operations.
     */
    private static final AttributeModifier MOD_HEALTH = new AttributeModifier(
            UUID.fromString("e1a0b7a3-7c83-4d1f-8a36-6ebf8a7b9120"),
            "ParameciaPassiveHealth",
            15.0D,
            AttributeModifier.Operation.ADDITION
    );

    private static final AttributeModifier MOD_SPEED = new AttributeModifier(
            UUID.fromString("c2d8d1e5-5a9a-4f0a-8f0a-2f0a8d1e5c2d"),
            "ParameciaPassiveSpeed",
            0.01D, 
            AttributeModifier.Operation.ADDITION
    );

    private static final AttributeModifier MOD_ARMOR = new AttributeModifier(
            UUID.fromString("a9b7c6d5-e4f3-4210-9a8b-7c6d5e4f3210"),
            "ParameciaPassiveArmor",
            2.0D ,
            AttributeModifier.Operation.ADDITION
    );
	
	/**
	 * Accepts every entity, so getCheck filters no one out.
	 */
	private static final Predicate<LivingEntity> CHECK = e -> true;

	public static final AbilityCore<ParameciaPassive> INSTANCE = new AbilityCore.Builder<ParameciaPassive>("Paramecia Constitution", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ParameciaPassive::new)
			.addDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{ChangeStatsComponent.getTooltip()}).setIcon(ICON)
	        .build();
	

    public ParameciaPassive(AbilityCore<ParameciaPassive> core) {
        super(core);

        // Each call pairs one modifier with one attribute field, so swapping the field arguments
        // would move a bonus onto a different attribute.
        this.pushStaticAttribute(Attributes.field_233818_a_, MOD_HEALTH);
        this.pushStaticAttribute(Attributes.field_233821_d_, MOD_SPEED);
        this.pushStaticAttribute(Attributes.field_233826_i_, MOD_ARMOR);
        
        // Uses the same icon that the builder was given, so the ability instance shows it as well.
        this.setDisplayIcon(ICON);
    }

    @Override
    public Predicate<LivingEntity> getCheck() {
        return CHECK;
    }
}
