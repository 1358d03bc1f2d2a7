// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityType;

/**
 * Which attribute map each living entity type uses (filled from EntityAttributeCreationEvent). A living entity
 * builds its attributes from its type's map when it is constructed.
 */
public class GlobalEntityTypeAttributes {
    private static final Map<EntityType<?>, AttributeModifierMap> MAPS = new HashMap<>();

    public static void put(EntityType<?> type, AttributeModifierMap map) {
        MAPS.put(type, map);
    }

    /** The map registered for this type, or null. */
    public static AttributeModifierMap func_233835_a_(EntityType<?> type) {
        return MAPS.get(type);
    }

    public static boolean func_233837_b_(EntityType<?> type) {
        return MAPS.containsKey(type);
    }
}
