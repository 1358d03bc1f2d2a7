// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.packets.server;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/** Tells clients the stats of an entity. */
public class SSyncEntityStatsPacket {
    private final int entityId;
    private final IEntityStats stats;

    public SSyncEntityStatsPacket(int entityId, IEntityStats stats) {
        this.entityId = entityId;
        this.stats = stats;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public IEntityStats getStats() {
        return this.stats;
    }
}
