/*
 * Grants the giant race a fixed set of flat attribute bonuses as a passive racial ability. The
 * constructor pushes one AttributeModifier per attribute through pushStaticAttribute. The parent
 * PassiveStatBonusAbility decides whether they apply by testing getCheck, which returns
 * GIANT_CHECK. The same race-and-doriki condition also gates unlocking through canUnlock, so the
 * two must be edited together to keep unlock and bonus in step.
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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModResources;

public class GiantPassive extends PassiveStatBonusAbility {

	/**
	 * Registers the ability as a racial passive. Its tooltip line comes from ChangeStatsComponent,
	 * and whether an entity may unlock it is decided by canUnlock.
	 */
	public static final AbilityCore<GiantPassive> INSTANCE = new AbilityCore.Builder<>("Giant Passive", AbilityCategory.RACIAL, AbilityType.PASSIVE, GiantPassive::new)
			.setIcon(ModResources.PERK_ICON)
			.addDescriptionLine(ChangeStatsComponent.getTooltip())
			.setUnlockCheck(GiantPassive::canUnlock)
			.build();

	public GiantPassive(AbilityCore<GiantPassive> core) {
		super(core);

		// Each call pairs an attribute with one of the static modifiers declared below. All of
		// them use ADDITION, so each value is added to the attribute's base before any
		// multiplicative modifiers from other sources are applied.
		this.pushStaticAttribute(Attributes.field_233818_a_, GIANT_HEALTH);
		this.pushStaticAttribute(Attributes.field_233826_i_, GIANT_ARMOR);
		this.pushStaticAttribute(Attributes.field_233823_f_, GIANT_DAMAGE);
		this.pushStaticAttribute(ModAttributes.JUMP_HEIGHT.get(), GIANT_JUMP);
		this.pushStaticAttribute(ModAttributes.ATTACK_RANGE.get(), GIANT_ATTACK_RANGE);
		this.pushStaticAttribute(ForgeMod.REACH_DISTANCE.get(), GIANT_REACH_DISTANCE);
		this.pushStaticAttribute(ModAttributes.STEP_HEIGHT.get(), GIANT_STEP);
		this.pushStaticAttribute(Attributes.field_233820_c_, GIANT_KNOCKBACK);
		this.pushStaticAttribute(ModAttributes.TOUGHNESS.get(), GIANT_TOUGHNESS);
		// Apply a movement speed penalty to giants
		this.pushStaticAttribute(Attributes.field_233821_d_, GIANT_SPEED);
		this.pushStaticAttribute(ModAttributes.FALL_RESISTANCE.get(), GIANT_FALL_RESISTANCE);
		// SIZE comes from this addon's own ZazaEntityAttributes rather than from ModAttributes or
		// ForgeMod; its 3.2 is added the same way as every other bonus.
		this.pushStaticAttribute(ZazaEntityAttributes.SIZE, GIANT_SIZE);

	}

	@Override
	public Predicate<LivingEntity> getCheck() {
		// The same predicate object is returned on every call, so the condition for applying the
		// bonuses lives only in GIANT_CHECK.
		return GIANT_CHECK;
	}

	/**
	 * Every modifier carries its own hard-coded UUID. Minecraft identifies a modifier on an
	 * attribute by its UUID, so each value must stay fixed and must differ from the others for the
	 * bonus to be found again rather than stacked twice.
	 */
	private final static AttributeModifier GIANT_HEALTH = new AttributeModifier(UUID.fromString("7e5b0c29-8a9f-4c1b-9a4e-bb7dc7d1b8c5"), "Giant Health Bonus", 50, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_ARMOR = new AttributeModifier(UUID.fromString("f8246c13-71a7-4f25-9344-1aa9ccf321bb"), "Giant Armor Bonus", 10, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_DAMAGE = new AttributeModifier(UUID.fromString("4fdcf60b-daf5-40b5-824f-ecb29ff540fb"), "Giant Damage Bonus", 8.0, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_JUMP = new AttributeModifier(UUID.fromString("4b61ac34-0d3e-4c67-81f6-84edf5c75d0e"), "Giant Jump Bonus", 0.2, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_ATTACK_RANGE = new AttributeModifier(UUID.fromString("c5b0c5f3-0a9f-4d6a-9d20-8c4b0a8e1c10"), "Giant Attack Range Bonus", 7, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_REACH_DISTANCE = new AttributeModifier(UUID.fromString("d1a1b2c3-4d5e-6f70-8192-a3b4c5d6e7f8"), "Giant Reach Distance Bonus", 7, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_STEP = new AttributeModifier(UUID.fromString("4044fc34-0dda-4c67-81f6-84edf5a75d0e"), "Giant Step Height Bonus", 5.5, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_KNOCKBACK = new AttributeModifier(UUID.fromString("a2c2a4b4-2dc4-4d7b-90a2-28cfe0f2a7e9"), "Giant Knockback Resistance", 7, AttributeModifier.Operation.ADDITION);
	private final static AttributeModifier GIANT_TOUGHNESS = new AttributeModifier(UUID.fromString("4044fa34-0ddf-4c67-8106-84cdf5a70d0e"), "Giant Toughness Bonus", 2.0, AttributeModifier.Operation.ADDITION);
	
	// Giants get a notable movement speed penalty
	private final static AttributeModifier GIANT_SPEED = new AttributeModifier(UUID.fromString("1f5b1c0d-3bb0-4a53-8d5a-9b6d6b6e4c11"), "Giant Speed Penalty", -0.06, AttributeModifier.Operation.ADDITION);
		

	private final static AttributeModifier GIANT_FALL_RESISTANCE = new AttributeModifier(UUID.fromString("9c8d6e2a-2f2c-4c3b-9a0e-1b2a3c4d5e6f"), "Giant Fall Resistance", 4, AttributeModifier.Operation.ADDITION);

	private final static AttributeModifier GIANT_SIZE = new AttributeModifier(UUID.fromString("8e3f5d8a-4b9a-4d0d-9f2f-1a2b3c4d5e6f"), "Giant Size Bonus", 3.2, AttributeModifier.Operation.ADDITION);
	
	/**
	 * True for entities whose race equals ZazaValues.GIANT and whose doriki is zero or more. The
	 * doriki test only excludes anyone if doriki can go negative.
	 */
	private final static Predicate<LivingEntity> GIANT_CHECK = (entity) -> {
		IEntityStats props = EntityStatsCapability.get(entity);
		return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 0;
	};
	
	/**
	 * Repeats GIANT_CHECK's condition in if/else form instead of calling it, so a change made to
	 * one is not picked up by the other.
	 */
	private static boolean canUnlock(LivingEntity entity) {
		IEntityStats props = EntityStatsCapability.get(entity);
		if (props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 0) {
			return true;
		}
		
		return false;
	
	}
}
