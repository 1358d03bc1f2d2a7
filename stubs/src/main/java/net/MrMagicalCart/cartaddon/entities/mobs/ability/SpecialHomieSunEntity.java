// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.mobs.ability;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

/**
 * Big Mom's sun homie (Prometheus): an NPC made by its owner's ability (see {@link HomieEntity}), type "cartaddon:special_homie_sun".
 */
public class SpecialHomieSunEntity extends HomieEntity {
    public static final EntityType<SpecialHomieSunEntity> TYPE = makeType("special_homie_sun", SpecialHomieSunEntity::new);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SpecialHomieSunEntity(EntityType type, World world) {
        super(type, world);
    }

    public SpecialHomieSunEntity(World world, LivingEntity owner) {
        super(TYPE, world, owner);
    }
}
