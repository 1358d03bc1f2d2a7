// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.mobs.ability;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

/**
 * Big Mom's cloud homie (Zeus): an NPC made by its owner's ability (see {@link HomieEntity}), type "cartaddon:special_homie_cloud".
 */
public class SpecialHomieCloudEntity extends HomieEntity {
    public static final EntityType<SpecialHomieCloudEntity> TYPE = makeType("special_homie_cloud", SpecialHomieCloudEntity::new);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SpecialHomieCloudEntity(EntityType type, World world) {
        super(type, world);
    }

    public SpecialHomieCloudEntity(World world, LivingEntity owner) {
        super(TYPE, world, owner);
    }
}
