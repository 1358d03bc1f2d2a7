/*
 * Gives scythes in the main hand extra damage and speed modifiers when the holder uses the reaper
 * fighting style. On an equipment change, onItemChange writes bonuses derived from the holder's
 * doriki into the stack's tag, or removes them. onAttributesChange later reads those tag values
 * and turns them into attribute modifiers, identified by the two fixed UUIDs so the same modifier
 * can be removed again. On the client, the tooltip handler adds a red reaper-bonus line for
 * reaper-style players.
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
    @SubscribeEvent
    public static void onAttributesChange(ItemAttributeModifierEvent event) {
        ItemStack itemStack = event.getItemStack();
        // Only a non-empty scythe with a tag, queried for the main-hand slot, gets modifiers.
        if (event.getSlotType() != EquipmentSlotType.MAINHAND
                || itemStack.func_190926_b()
                || !ZazaItemHelper.IsScythe(itemStack)
                || !itemStack.func_77942_o()) {
            return;
        }

        // A key missing from the tag reads as 0, which sends the removal branch below.
        double damageBonus = itemStack.func_77978_p().func_74769_h("reaperDamageBonus");
        // MULTIPLY_BASE scales the attribute's base value by the amount. With doriki 10000 the
        // bonus is 0.3, which is +30% of the base value.
        AttributeModifier dmgMod = new AttributeModifier(
                REAPER_DAMAGE_ID,
                "Reaper Damage Bonus",
                damageBonus,
                AttributeModifier.Operation.MULTIPLY_BASE
        );
        // Only positive bonuses are added and a bonus of exactly zero removes the modifier; a
        // negative stored value leaves the modifier list as it was.
        if (damageBonus > 0) {
            event.addModifier(Attributes.field_233823_f_, dmgMod);
        } else if (damageBonus == 0) {
            event.removeModifier(Attributes.field_233823_f_, dmgMod);
        }

        double speedBonus = itemStack.func_77978_p().func_74769_h("reaperSpeedBonus");
        AttributeModifier spdMod = new AttributeModifier(
                REAPER_SPEED_ID,
                "Reaper Speed Bonus",
                speedBonus,
                AttributeModifier.Operation.ADDITION
        );
        // The speed bonus is flat ADDITION. Doriki 10000 gives 10000 × 0.000015 = 0.15 added to
        // the attribute.
        if (speedBonus > 0) {
            event.addModifier(Attributes.field_233825_h_, spdMod);
        } else if (speedBonus == 0) {
            event.removeModifier(Attributes.field_233825_h_, spdMod);
        }
    }


    @SubscribeEvent
    public static void onItemChange(LivingEquipmentChangeEvent evt) {
        LivingEntity entitylivingbase = evt.getEntityLiving();
        ItemStack is = evt.getTo();

        // The stored bonuses are recalculated only when an equipment change event fires with a
        // scythe as the new item, so later doriki changes show up only after the next equip.
        if (!is.func_190926_b() && ZazaItemHelper.IsScythe(is)) {
            if (!is.func_77942_o()) {
                // Creates the tag so the writes below have a compound to write into.
                is.func_196082_o();
            }
            boolean reaper = EntityStatsCapability.get(entitylivingbase).getFightingStyle().equals(ZazaValues.REAPER_STYLE);
            if (reaper) {
                double doriki = EntityStatsCapability.get(entitylivingbase).getDoriki();
                is.func_77978_p().func_74780_a("reaperDamageBonus", (doriki * 0.00003));
                is.func_77978_p().func_74780_a("reaperSpeedBonus", (doriki * 0.000015));
            } else {
                is.func_77978_p().func_82580_o("reaperDamageBonus");
                is.func_77978_p().func_82580_o("reaperSpeedBonus");
            }
        }
    }


    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onTooltipRender(ItemTooltipEvent evt) {
        PlayerEntity playerEntity = evt.getPlayer();
        if (playerEntity == null) {
            return;
        }
        if (ZazaItemHelper.IsScythe(evt.getItemStack()) && (EntityStatsCapability.get(playerEntity).getFightingStyle()).equals(ZazaValues.REAPER_STYLE)) {
            StringTextComponent propText = new StringTextComponent(TextFormatting.DARK_RED + (new TranslationTextComponent("tooltip.zazaaddon.reaper_bonus")).getString());
            // The contains check stops the blank line and the bonus line from being added twice to
            // the same tooltip list.
            if (!evt.getToolTip().contains(propText)) {
                evt.getToolTip().add(new StringTextComponent(""));
                evt.getToolTip().add(propText);
            }
        }
    }



    /**
     * Fixed UUIDs let removeModifier match the modifier added earlier, even though a new
     * AttributeModifier object is built on every event.
     */
    public static final UUID REAPER_DAMAGE_ID = UUID.fromString("39b0864b-6e3a-4ef9-9fff-7b52d0df6130");
    public static final UUID REAPER_SPEED_ID  = UUID.fromString("b761d8bc-e812-4c82-8111-bf533a641d77");
}
