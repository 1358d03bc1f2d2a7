// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.bandits;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;

/** The base mod's bandit NPCs (the mod names the class only, to look at them). */
public abstract class AbstractBanditEntity extends OPEntity {
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected AbstractBanditEntity(EntityType type, World world) {
        super(type, world);
    }
}
