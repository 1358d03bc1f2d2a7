/*
 * Gives scythes a bonus scaled by the wielder's doriki when the wielder uses the reaper fighting
 * style. When a living entity equips a scythe, onItemChange writes the two bonus values into the
 * stack's tag, or removes them for any other style. onAttributesChange later turns those tag
 * values into main-hand attribute modifiers, so it only has an effect after the tag has been
 * written. onTooltipRender, client-only, adds a bonus line for players using the reaper style.
 */
package net.fensania.zazaaddon.events;

import java.util.UUID;

import net.fensania.zazaaddon.api.helper.ZazaItemHelper;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ZaZaScytheStyleEvents {

	/**
	 * Fixed UUIDs give each modifier the same identity every time the event fires.
	 */
	public static final UUID REAPER_DAMAGE_ID = UUID.fromString("39b0864b-6e3a-4ef9-9fff-7b52d0df6130");
	public static final UUID REAPER_SPEED_ID = UUID.fromString("b761d8bc-e812-4c82-8111-bf533a641d77");

	@SubscribeEvent
	public static void onAttributesChange(ItemAttributeModifierEvent event) {
		ItemStack stack = event.getItemStack();

		if (event.getSlotType() != EquipmentSlotType.MAINHAND)
			return;

		if (stack.func_190926_b())
			return;

		if (!ZazaItemHelper.IsScythe(stack))
			return;

		if (!stack.func_77942_o())
			return;

		double dmgBonus = stack.func_77978_p().func_74769_h("reaperDamageBonus");
		if (dmgBonus != 0) {
			// MULTIPLY_BASE adds amount times the base value: doriki 10000 gives 0.3, that is 30%
			// of base attack.
			event.addModifier(Attributes.field_233823_f_, new AttributeModifier(
					REAPER_DAMAGE_ID, "Reaper Damage Bonus", dmgBonus, AttributeModifier.Operation.MULTIPLY_BASE));
		}

		double speedBonus = stack.func_77978_p().func_74769_h("reaperSpeedBonus");
		if (speedBonus != 0) {
			// ADDITION is a flat amount: doriki 10000 gives 0.15.
			event.addModifier(Attributes.field_233825_h_, new AttributeModifier(
					REAPER_SPEED_ID, "Reaper Speed Bonus", speedBonus, AttributeModifier.Operation.ADDITION));
		}
	}

	@SubscribeEvent
	public static void onItemChange(LivingEquipmentChangeEvent event) {
		LivingEntity entity = event.getEntityLiving();
		ItemStack stack = event.getTo();

		if (stack.func_190926_b())
			return;

		if (!ZazaItemHelper.IsScythe(stack))
			return;

		stack.func_196082_o();

		// The style is checked for null before equals because an entity may have no fighting
		// style.
		boolean isReaper = EntityStatsCapability.get(entity).getFightingStyle() != null
				&& EntityStatsCapability.get(entity).getFightingStyle().equals(ZazaValues.REAPER_STYLE);

		if (isReaper) {
			double doriki = EntityStatsCapability.get(entity).getDoriki();
			// Bonuses are computed only here, at equip time, so later doriki changes take effect
			// on the next equipment change.
			stack.func_77978_p().func_74780_a("reaperDamageBonus", doriki * 0.00003);
			stack.func_77978_p().func_74780_a("reaperSpeedBonus", doriki * 0.000015);
		} else {
			// Removing both keys for other styles keeps a scythe from carrying one wielder's bonus
			// to another.
			stack.func_77978_p().func_82580_o("reaperDamageBonus");
			stack.func_77978_p().func_82580_o("reaperSpeedBonus");
		}
	}

	@SubscribeEvent
	@OnlyIn(Dist.CLIENT)
	public static void onTooltipRender(ItemTooltipEvent event) {
		PlayerEntity player = event.getPlayer();

		if (player == null)
			return;

		if (!ZazaItemHelper.IsScythe(event.getItemStack()))
			return;

		if (EntityStatsCapability.get(player).getFightingStyle() == null
				|| !EntityStatsCapability.get(player).getFightingStyle().equals(ZazaValues.REAPER_STYLE))
			return;

		StringTextComponent bonus = new StringTextComponent(
				TextFormatting.DARK_RED + new TranslationTextComponent("tooltip.zazaaddon.reaper_bonus").getString());

		// The contains check stops the line from being added twice to the same tooltip; the blank
		// spacer line is added only together with it.
		if (!event.getToolTip().contains(bonus)) {
			event.getToolTip().add(new StringTextComponent(""));
			event.getToolTip().add(bonus);
		}
	}
}
