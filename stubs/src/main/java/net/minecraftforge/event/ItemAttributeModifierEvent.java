// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event;

import java.util.Collection;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Posted when a stack's attribute modifiers for a slot are asked for; handlers add or remove modifiers. */
public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlotType slotType;
    private final Multimap<Attribute, AttributeModifier> originalModifiers;
    private Multimap<Attribute, AttributeModifier> modifiableModifiers;

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlotType slotType, Multimap<Attribute, AttributeModifier> modifiers) {
        this.stack = stack; this.slotType = slotType; this.originalModifiers = modifiers;
    }
    public Multimap<Attribute, AttributeModifier> getModifiers() { return modifiableModifiers == null ? Multimaps.unmodifiableMultimap(originalModifiers) : Multimaps.unmodifiableMultimap(modifiableModifiers); }
    private Multimap<Attribute, AttributeModifier> mods() { if (modifiableModifiers == null) modifiableModifiers = HashMultimap.create(originalModifiers); return modifiableModifiers; }
    public boolean addModifier(Attribute attribute, AttributeModifier modifier) { return mods().put(attribute, modifier); }
    public boolean removeModifier(Attribute attribute, AttributeModifier modifier) { return mods().remove(attribute, modifier); }
    public EquipmentSlotType getSlotType() { return slotType; }
    public ItemStack getItemStack() { return stack; }
}
