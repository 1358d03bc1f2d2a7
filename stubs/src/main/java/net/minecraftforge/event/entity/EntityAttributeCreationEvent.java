// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus after the registries fill: give each living entity type its attributes. */
public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> entity, AttributeModifierMap map) {
        GlobalEntityTypeAttributes.put(entity, map);
    }
}
