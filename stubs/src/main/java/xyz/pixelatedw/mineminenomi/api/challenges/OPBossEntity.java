// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.challenges;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

/**
 * The base mod's challenge boss (T: the challenge it belongs to). The mod only tests for the class and reads the
 * entity's persistent data and stats.
 */
public abstract class OPBossEntity<T> extends CreatureEntity {
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected OPBossEntity(EntityType type, World world) {
        super(type, world);
    }
}
