/*
 * Summons a clone of the user when the ability's continuity starts and dresses it in the user's
 * armour-slot items. The clone is removed when continuity ends, and the cooldown equals how long
 * it was out, clamped to 40..6000. The companion field holds the clone between the start and end
 * callbacks, and the tick callback ends continuity as soon as the clone is missing or dead.
 * Unlocking needs the giant race and at least 8000 doriki, and each use must pass a fruitless
 * check.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import javax.annotation.Nullable;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class GiantCompanion extends Ability {
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon",
			"textures/abilities/giantalts/giant_companion.png");

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
			"giant_companion",
			ImmutablePair.of("Summons a giant companion clone that mirrors your equipment", null));

	private static final int HOLD_TIME = 20000;
	/**
	 * These bounds feed only the tooltip; the end event clamps with the same numbers written as
	 * literals.
	 */
	private static final int MIN_COOLDOWN = 40;
	private static final int MAX_COOLDOWN = 6000;

	public static final AbilityCore<GiantCompanion> INSTANCE = new AbilityCore.Builder("Giant Companion",
			AbilityCategory.RACIAL, GiantCompanion::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
					ContinuousComponent.getTooltip())
			.setUnlockCheck(GiantCompanion::canUnlock)
			.setIcon(DEFAULT_ICON)
			.build();

	private final ContinuousComponent continuousComponent;

	/**
	 * Set on start, checked every tick and removed on end. It is not cleared afterwards, so
	 * getCompanion can return an entity that has already been removed.
	 */
	@Nullable
	private GiantCloneEntity companion = null;

	public GiantCompanion(AbilityCore<GiantCompanion> core) {
		super(core);

		this.continuousComponent = new ContinuousComponent(this, true)
				.addStartEvent(100, this::startContinuityEvent)
				.addTickEvent(100, this::onTickEvent)
				.addEndEvent(100, this::stopContinuityEvent);

		this.isNew = true;

		this.addComponents(this.continuousComponent);
		this.addUseEvent(this::onUseEvent);
		this.addCanUseCheck(AbilityLimits::fruitless);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		continuousComponent.triggerContinuity(entity);
	}

	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		// The user is passed to the clone's constructor, and the clone is placed at the user's
		// exact position with the user's yaw and pitch.
		companion = new GiantCloneEntity(entity.field_70170_p, entity);
		companion.func_70012_b(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);

		for (EquipmentSlotType slot : EquipmentSlotType.values()) {
			// Only the four armour slots are copied; both hand slots are skipped, so the clone
			// spawns unarmed.
			if (slot != EquipmentSlotType.OFFHAND && slot != EquipmentSlotType.MAINHAND) {
				ItemStack stack = entity.func_184582_a(slot);
				companion.func_184201_a(slot, stack);
				// A drop chance of 0 keeps the copied gear from dropping when the clone dies.
				companion.func_184642_a(slot, 0);
			}
		}

		// The clone is added to the world only after its position and equipment are set.
		entity.field_70170_p.func_217376_c(companion);
	}

	private void onTickEvent(LivingEntity entity, IAbility ability) {
		// Once the clone is killed or removed, continuity stops, and that runs the end event and
		// its cooldown.
		if (companion == null || !companion.func_70089_S()) {
			this.continuousComponent.stopContinuity(entity);
		}
	}

	private void stopContinuityEvent(LivingEntity entity, IAbility ability) {
		if (companion != null) {
			companion.func_70106_y();
		}

		// The cooldown is the continue time clamped to 40..6000: 20 gives 40, 300 stays 300 and
		// 9000 gives 6000.
		float cooldown = MathHelper.func_76131_a(this.continuousComponent.getContinueTime(), 40.0F, 6000.0F);
		this.cooldownComponent.startCooldown(entity, cooldown);
	}

	@Nullable
	public GiantCloneEntity getCompanion() {
		return companion;
	}

	private static boolean canUnlock(LivingEntity entity) {
		IEntityStats props = EntityStatsCapability.get(entity);
		// Both conditions must hold: race equal to GIANT and doriki of 8000 or more.
		return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 8000;
	}
}
