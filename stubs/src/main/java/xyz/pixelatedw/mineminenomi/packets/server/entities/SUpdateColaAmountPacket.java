// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.packets.server.entities;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/** Tells a client the cola of an entity. */
public class SUpdateColaAmountPacket {
    private final int entityId;
    private final int cola;

    public SUpdateColaAmountPacket(LivingEntity entity) {
        this.entityId = entity.func_145782_y();
        this.cola = EntityStatsCapability.get(entity).getCola();
    }

    public int getEntityId() {
        return this.entityId;
    }

    public int getCola() {
        return this.cola;
    }
}
