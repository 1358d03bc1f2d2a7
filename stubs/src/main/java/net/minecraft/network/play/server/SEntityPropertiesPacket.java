// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;

public class SEntityPropertiesPacket implements IPacket<Object> {
    private final int entityId;
    private final java.util.List<net.minecraft.entity.ai.attributes.ModifiableAttributeInstance> snapshots;

    /** The entity's attribute values, for the client. */
    public SEntityPropertiesPacket(int entityId, java.util.Collection<net.minecraft.entity.ai.attributes.ModifiableAttributeInstance> instances) {
        this.entityId = entityId;
        this.snapshots = new java.util.ArrayList<>(instances);
    }

    public int func_149442_c() { return entityId; }
}
