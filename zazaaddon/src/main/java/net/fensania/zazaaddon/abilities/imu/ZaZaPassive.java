/*
 * Grants a passive flat bonus of 80 to Attributes.field_233818_a_ through one static
 * AttributeModifier pushed in the constructor. Its check predicate accepts every entity. The icon
 * is refreshed from ClientConfig on construction and on equip, and INSTANCE registers the passive
 * with a stat-change tooltip.
 */
package net.fensania.zazaaddon.abilities.imu;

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
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

public class ZaZaPassive extends PassiveStatBonusAbility {

	
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/heart.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/heart.png");
	
	public ZaZaPassive(AbilityCore<ZaZaPassive> core) {
		super(core);
		// Pushes the shared static modifier, so every instance carries the same UUID and amount.
		pushStaticAttribute(Attributes.field_233818_a_, ZAZA_HEALTH);
		
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			super.setDisplayIcon(ALT_ICON);
		}
		
		this.addEquipEvent(this::equipEvent);
	}

	
	public void equipEvent(LivingEntity entity, PassiveAbility2 ability) {
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			super.setDisplayIcon(ALT_ICON);
		}
	}
	
	@Override
	public Predicate<LivingEntity> getCheck() {
		return ZAZA_CHECK;
	}
	
	/**
	 * ADDITION adds a flat 80 to the attribute, and the fixed UUID is what identifies this
	 * modifier on the attribute.
	 */
	private static final AttributeModifier ZAZA_HEALTH = new AttributeModifier(UUID.fromString("b8c9c2e2-6a5d-4c5f-9f8e-1d2c3b4a5e6f"), "Flame Mother Constitution", 80D, AttributeModifier.Operation.ADDITION);
	/**
	 * Fetches the stats capability but never uses the result, then returns true, so getCheck
	 * passes for any entity.
	 */
	private static final Predicate<LivingEntity> ZAZA_CHECK = (entity) -> {
		EntityStatsCapability.get(entity);
		
		return true;
	};
	
	/**
	 * Declared after DEFAULT_ICON, ZAZA_HEALTH and ZAZA_CHECK; because static fields initialize in
	 * textual order, all three are already set when this builder runs.
	 */
	public static final AbilityCore<ZaZaPassive> INSTANCE = new AbilityCore.Builder<ZaZaPassive>("Imu Constitution", AbilityCategory.STYLE, AbilityType.PASSIVE, ZaZaPassive::new)
			.addDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {ChangeStatsComponent.getTooltip()})
			.setIcon(DEFAULT_ICON)
			.build();
}
