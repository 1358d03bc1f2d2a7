/*
 * Defines an equipment ability that works only while the Wado katana is held in either hand or,
 * for a Santoryu player with Curios loaded, sits in the Curios mouth slot. A use either starts a
 * 100-tick charge or, if the hold is already running, stops it. During the charge an animation
 * plays and an effect is reapplied every tick. When the charge ends, the katana loses one point of
 * durability and a 400-tick hold begins, which applies the two attribute modifiers and a 400-tick
 * effect. Ending the hold removes the modifiers and starts the 600-tick cooldown, and unlocking
 * only needs the katana somewhere in the inventory.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.util.Optional;
import java.util.UUID;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.Pair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Equipment ability for Wado Ichimonji: charges for 5 seconds, then grants a speed buff,
 * damage reduction and strength for 20 seconds.
 */
public class Wado extends Ability {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/wadostance.png");

	/**
	 * Must stay above INSTANCE, because static fields initialise in textual order and the builder
	 * reads this array.
	 */
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "wado",
			Pair.of("Focus with Wado Ichimonji for 5 seconds, then gain a surge of power for 20s.", null));

	/**
	 * 600 ticks, or 30 seconds at 20 ticks per second, counted from the end of the hold rather
	 * than from the use.
	 */
	private static final float COOLDOWN = 600;
	private static final int CHARGE_TIME = 100; // 5 seconds of focus
	private static final int HOLD_TIME = 400;   // 20 seconds

	/**
	 * The tooltip lines take the same constants that the components use at run time, so changing
	 * CHARGE_TIME, HOLD_TIME or COOLDOWN changes both the tooltip and the behaviour.
	 */
	public static final AbilityCore<Wado> INSTANCE = new AbilityCore.Builder<>("Wado: Elden Stance",
			AbilityCategory.EQUIPMENT, Wado::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(
					AbilityDescriptionLine.NEW_LINE,
					ChargeComponent.getTooltip(CHARGE_TIME),
					ContinuousComponent.getTooltip(HOLD_TIME),
					CooldownComponent.getTooltip(COOLDOWN),
					ChangeStatsComponent.getTooltip())
			.setSourceHakiNature(SourceHakiNature.IMBUING)
			.setSourceType(SourceType.SLASH)
			.setUnlockCheck(Wado::canUnlock)
			.setIcon(DEFAULT_ICON)
			.build();

	/**
	 * Fixed UUIDs let removeModifiers strip exactly the modifiers that applyModifiers added. Both
	 * modifiers refer to INSTANCE, so they must stay below it; placed above it, they would capture
	 * null.
	 */
	private static AbilityAttributeModifier SPEED_MODIFIER = new AbilityAttributeModifier(
			UUID.fromString("2c04aefb-9c47-47b4-a24c-5014bca82040"), INSTANCE, "Wado Speed Buff", 0.03D, AttributeModifier.Operation.ADDITION);

	/**
	 * Adds 0.1 to the mod's damage reduction attribute for as long as the hold lasts.
	 */
	private static AbilityAttributeModifier DAMAGE_REDUCTION = new AbilityAttributeModifier(
			UUID.fromString("36d18b6a-231d-4c42-86eb-6d0f8b62d3c4"), INSTANCE, "Wado Damage Reduction", 0.1D, AttributeModifier.Operation.ADDITION);

	private final AnimationComponent animationComponent;
	private final ChargeComponent chargeComponent;
	private final ContinuousComponent continuousComponent;
	private final ChangeStatsComponent changeStatsComponent;

	/**
	 * Components are created first, then registered, then the two modifiers are attached to the
	 * stats component. The charge and continuous components route their start, tick and end events
	 * back to the handlers below.
	 */
	public Wado(AbilityCore<Wado> core) {
		super(core);
		this.isNew = true;

		this.animationComponent = new AnimationComponent(this);
		this.chargeComponent = new ChargeComponent(this)
				.addStartEvent(this::onChargeStart)
				.addTickEvent(this::onChargeTick)
				.addEndEvent(this::onChargeEnd);
		this.continuousComponent = new ContinuousComponent(this, false)
				.addStartEvent(this::onHoldStart)
				.addTickEvent(this::onHoldTick)
				.addEndEvent(this::onHoldEnd);
		this.changeStatsComponent = new ChangeStatsComponent(this);

		this.addComponents(this.animationComponent, this.chargeComponent, this.continuousComponent, this.changeStatsComponent);
		this.addUseEvent(this::onUseEvent);

		this.changeStatsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MODIFIER);
		this.changeStatsComponent.addAttributeModifier((Attribute) ModAttributes.DAMAGE_REDUCTION.get(), DAMAGE_REDUCTION);
		this.setDisplayIcon(DEFAULT_ICON);
	}

	/**
	 * The equip check runs on every use, including a use meant to end the hold, so without the
	 * katana a second use cannot stop the hold early.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (!isWadoEquipped(entity)) {
			entity.func_145747_a(new StringTextComponent("You must have Wado Ichimonji (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"), entity.func_110124_au());
			return;
		}
		// A second use while the hold runs ends it instead of starting a new charge.
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	/** Accepts the katana in either hand or, for Santoryu users with Curios loaded, in the
	 *  Curios {@code mouth} slot. Inventory-only items are not accepted. */
	private static boolean isWadoEquipped(LivingEntity entity) {
		// hand counts
		ItemStack main = entity.func_184614_ca();
		// Hands are checked first, main then off, so a player holding the katana needs neither
		// Curios nor a fighting style.
		if (main.func_77973_b() == ModWeapons.WADOBB.get()) return true;
		ItemStack off = entity.func_184592_cb();
		if (off.func_77973_b() == ModWeapons.WADOBB.get()) return true;
		// Santoryu may equip it in the mouth slot
		if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
			PlayerEntity player = (PlayerEntity) entity;
			IEntityStats stats = EntityStatsCapability.get(player);
			// The mouth slot counts only when the stats capability exists and the fighting style
			// equals SANTORYU; any other style falls through to false.
			if (stats != null && CartValues.SANTORYU.equals(stats.getFightingStyle())) {
				// map runs only when the player has a Curios handler, and with none orElse yields
				// false. A missing mouth slot also gives false; otherwise each slot is scanned
				// until a katana turns up.
				return CuriosApi.getCuriosHelper().getCuriosHandler(player).map((handler) -> {
					Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
					if (!mouth.isPresent()) return false;
					for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
						if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.WADOBB.get()) return true;
					}
					return false;
				}).orElse(false);
			}
		}
		return false;
	}

	/** Plays the elden stance animation for the full charge duration. */
	private void onChargeStart(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, ZazaAnimations.ELDEN_STANCE, CHARGE_TIME);
	}

	/** Slows the user heavily while charging. */
	private void onChargeTick(LivingEntity entity, IAbility ability) {
		// Lasting 5 ticks at amplifier 4 and reapplied each tick, the effect covers the whole
		// charge and fades at most 5 ticks after it. The two false flags make it non-ambient and
		// hide its particles.
		entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 4, false, false));
	}

	/** Charge done — wears down the katana in hand or mouth slot by one, then starts the hold. */
	private void onChargeEnd(LivingEntity entity, IAbility ability) {
		// The main hand wins when both hands hold the katana. If the main hand holds something
		// else, the off hand is chosen even when it does not hold the katana, and the item check
		// below sorts that case out.
		final Hand hand = entity.func_184614_ca().func_77973_b() == ModWeapons.WADOBB.get() ? Hand.MAIN_HAND : Hand.OFF_HAND;
		ItemStack stack = entity.func_184586_b(hand);
		// Only the katana loses durability, held in a hand or else in the Curios mouth slot;
		// other held items are left alone.
		if (stack.func_77973_b() == ModWeapons.WADOBB.get()) {
			// The lambda receives the user and is given the chosen hand.
			stack.func_222118_a(1, entity, (user) -> user.func_213334_d(hand));
		} else if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
			CuriosApi.getCuriosHelper().getCuriosHandler((PlayerEntity) entity).ifPresent((handler) ->
					handler.getStacksHandler("mouth").ifPresent((mouth) -> {
						for (int i = 0; i < mouth.getStacks().getSlots(); i++) {
							ItemStack mouthStack = mouth.getStacks().getStackInSlot(i);
							if (mouthStack.func_77973_b() == ModWeapons.WADOBB.get()) {
								mouthStack.func_222118_a(1, entity, (user) -> {});
								break;
							}
						}
					}));
		}
		// The hold starts whether or not any stack was damaged.
		this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
	}

	private void onHoldStart(LivingEntity entity, IAbility ability) {
		// The modifiers and the 400-tick effect at amplifier 1 start together, so the effect
		// matches the hold's length.
		this.changeStatsComponent.applyModifiers(entity);
		entity.func_195064_c(new EffectInstance(Effects.field_76420_g, HOLD_TIME, 1));
	}

	private void onHoldTick(LivingEntity entity, IAbility ability) {
	}

	private void onHoldEnd(LivingEntity entity, IAbility ability) {
		// Removing the modifiers here pairs with applyModifiers in onHoldStart, and the 600-tick
		// cooldown begins only once the hold has ended.
		this.changeStatsComponent.removeModifiers(entity);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/** Unlocks when Wado Ichimonji is anywhere in the user's inventory. */
	private static boolean canUnlock(LivingEntity entity) {
		// Unlike isWadoEquipped, neither the slot nor the fighting style matters here.
		return ItemsHelper.getAllInventoryItems(entity).stream().anyMatch(s -> s.func_77973_b() == ModWeapons.WADOBB.get());
	}
}
