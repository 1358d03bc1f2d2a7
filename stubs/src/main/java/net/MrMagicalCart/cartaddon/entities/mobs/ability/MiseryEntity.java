// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.mobs.ability;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

/**
 * Big Mom's Misery homie: an NPC made by its owner's ability (see {@link HomieEntity}), type "cartaddon:misery".
 */
public class MiseryEntity extends HomieEntity {
    public static final EntityType<MiseryEntity> TYPE = makeType("misery", MiseryEntity::new);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MiseryEntity(EntityType type, World world) {
        super(type, world);
    }

    public MiseryEntity(World world, LivingEntity owner) {
        super(TYPE, world, owner);
    }
}
