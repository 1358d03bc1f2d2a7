// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.packets.server.ability;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Tells a client the state of one ability of an entity. */
public class SSyncAbilityPacket {
    private final int entityId;
    private final IAbility ability;

    public SSyncAbilityPacket(int entityId, IAbility ability) {
        this.entityId = entityId;
        this.ability = ability;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public IAbility getAbility() {
        return this.ability;
    }
}
