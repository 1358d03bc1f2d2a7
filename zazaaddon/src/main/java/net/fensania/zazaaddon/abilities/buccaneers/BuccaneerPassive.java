/*
 * Grants fixed additive attribute bonuses to entities whose race equals ZazaValues.BUCCANEER. The
 * constructor pairs six static modifiers with their attributes, and getCheck hands the parent
 * class the predicate that decides when they apply. A separate unlock check with the same race and
 * doriki test decides whether the ability can be gained at all. The modifiers are shared static
 * constants, so every instance pushes the same objects with the same UUIDs.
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
	 * The unlock check is given as a method reference to canUnlock, so the race and doriki test
	 * runs per entity and not once at build time.
	 */
	public static final AbilityCore<BuccaneerPassive> INSTANCE = new AbilityCore.Builder<BuccaneerPassive>(
			"Buccaneer Passive", AbilityCategory.RACIAL, AbilityType.PASSIVE, BuccaneerPassive::new)
					.setIcon(ModResources.PERK_ICON)
					.addDescriptionLine(ChangeStatsComponent.getTooltip())
					.setUnlockCheck(BuccaneerPassive::canUnlock)
					.build();

	public BuccaneerPassive(AbilityCore<BuccaneerPassive> core) {
		super(core);

		// Each push pairs one attribute with one shared modifier constant, so a new bonus needs
		// both a constant below and a push here.
		this.pushStaticAttribute(Attributes.field_233818_a_, BUC_HEALTH);
		this.pushStaticAttribute(Attributes.field_233826_i_, BUC_ARMOR);
		this.pushStaticAttribute(Attributes.field_233823_f_, BUC_DAMAGE);
		this.pushStaticAttribute(ModAttributes.TOUGHNESS.get(), BUC_TOUGHNESS);
		this.pushStaticAttribute(Attributes.field_233820_c_, BUC_KNOCKBACK);
		// SIZE comes from this addon's own attribute class, while the other five attributes come
		// from the game or the base mod.
		this.pushStaticAttribute(ZazaEntityAttributes.SIZE, BUC_SIZE);
	}

	@Override
	public Predicate<LivingEntity> getCheck() {
		return BUC_CHECK;
	}

	// --------------------------------------------------
	// Unlock logic
	// --------------------------------------------------
	private static boolean canUnlock(LivingEntity entity) {
		// Doriki >= 0 passes for any non-negative value, 0 included, so besides a race mismatch
		// only a negative doriki fails it; BUC_CHECK repeats this exact test and the two must
		// change together.
		IEntityStats props = EntityStatsCapability.get(entity);
		return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 0;
	}

	// --------------------------------------------------
	// Buccaneer perk modifiers
	// --------------------------------------------------
	private static final AttributeModifier BUC_HEALTH =
			new AttributeModifier(
					UUID.fromString("e2a190f2-2241-4a7a-bf9d-9c1b01aa3a11"),
					"Buccaneer Health",
					50d,
					AttributeModifier.Operation.ADDITION
			);

	/**
	 * Every modifier here uses ADDITION, which adds its amount to the attribute's base before any
	 * multiplying modifiers; for example, an armor base of 0 becomes 4 with this modifier alone.
	 */
	private static final AttributeModifier BUC_ARMOR =
			new AttributeModifier(
					UUID.fromString("0f2e5b41-d3aa-4534-9003-2d57a88932f1"),
					"Buccaneer Armor",
					4d,
					AttributeModifier.Operation.ADDITION
			);

	private static final AttributeModifier BUC_DAMAGE =
			new AttributeModifier(
					UUID.fromString("6d2c6b94-f5fb-48ab-bba1-64be7d10f25d"),
					"Buccaneer Damage",
					3d,
					AttributeModifier.Operation.ADDITION
			);

	private static final AttributeModifier BUC_TOUGHNESS =
			new AttributeModifier(
					UUID.fromString("b1b9c840-2bd6-4de0-b395-c9ab2d53c99f"),
					"Buccaneer Toughness",
					2d,
					AttributeModifier.Operation.ADDITION
			);

	private static final AttributeModifier BUC_KNOCKBACK =
			new AttributeModifier(
					UUID.fromString("d73d82e2-bd0a-4f2f-bf88-537df1dfcbf1"),
					"Buccaneer Knockback",
					2d,
					AttributeModifier.Operation.ADDITION
			);

	/**
	 * A fractional amount: on an attribute with a base of 1.0 this gives 1.4. The fixed UUID
	 * identifies this modifier on the attribute, so the same one can be looked up or removed
	 * later.
	 */
	private static final AttributeModifier BUC_SIZE =
			new AttributeModifier(
					UUID.fromString("9b5fc8e9-2b44-4c6a-90a2-abe2fb43ecf4"),
					"Buccaneer Size",
					.4d,
					AttributeModifier.Operation.ADDITION
			);

	// --------------------------------------------------
	// Predicate - apply only when Buccaneer & Doriki >= 0
	// --------------------------------------------------
	private static final Predicate<LivingEntity> BUC_CHECK = entity -> {
		// Returned by getCheck. It is false on a race mismatch or a negative doriki, matching
		// canUnlock.
		IEntityStats props = EntityStatsCapability.get(entity);
		return props.getRace().equals(ZazaValues.BUCCANEER) && props.getDoriki() >= 0;
	};
}
