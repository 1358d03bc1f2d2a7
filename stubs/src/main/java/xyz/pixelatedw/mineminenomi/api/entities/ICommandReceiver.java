// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.entities;

import net.minecraft.entity.LivingEntity;

/** An entity that takes commands (follow, stay, attack) from an owner. */
public interface ICommandReceiver {
    /** Whether this entity takes commands from that entity. */
    boolean canReceiveCommandFrom(LivingEntity entity);
}
