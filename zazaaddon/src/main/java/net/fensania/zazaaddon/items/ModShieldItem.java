package net.fensania.zazaaddon.items;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShieldItem;
import net.minecraft.item.crafting.Ingredient;

/**
 * A shield with its own durability. While blocking with it, ModShieldEvent raises the holder's
 * armour toughness by the toughness modifier; held in either hand, it changes the holder's
 * movement speed by the speed modifier. It is repaired with its repair ingredient.
 */
public class ModShieldItem extends ShieldItem {
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("3c1f6a52-9d0e-4b7a-8e21-5f4c2a9b7d13");

    private double toughnessModifier;
    private double speedModifier;
    private Ingredient repairIngredient;

    public ModShieldItem(int durability) {
        super(new Item.Properties().func_200918_c(durability));
    }

    public ModShieldItem setToughnessModifier(double toughnessModifier) {
        this.toughnessModifier = toughnessModifier;
        return this;
    }

    public ModShieldItem setSpeedModifier(double speedModifier) {
        this.speedModifier = speedModifier;
        return this;
    }

    public ModShieldItem setRepairIngredient(Ingredient repairIngredient) {
        this.repairIngredient = repairIngredient;
        return this;
    }

    public double getToughnessModifier() {
        return this.toughnessModifier;
    }

    public double getSpeedModifier() {
        return this.speedModifier;
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return this.repairIngredient != null && this.repairIngredient.test(repair);
    }

    @Override
    public boolean isShield(ItemStack stack, LivingEntity entity) {
        return true;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
        if ((slot == EquipmentSlotType.MAINHAND || slot == EquipmentSlotType.OFFHAND) && this.speedModifier != 0) {
            return ImmutableMultimap.of(Attributes.field_233821_d_,
                    new AttributeModifier(SPEED_MODIFIER_UUID, "Shield speed modifier", this.speedModifier, AttributeModifier.Operation.ADDITION));
        }
        return super.func_111205_h(slot);
    }
}
