// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;

public class SAnimateHandPacket implements IPacket<Object> {
    private final int entityId;
    private final int type;

    /** The entity swings (type 0 main hand, 3 off hand...). */
    public SAnimateHandPacket(net.minecraft.entity.Entity entity, int type) {
        this.entityId = entity.func_145782_y();
        this.type = type;
    }

    public int func_148978_c() { return entityId; }
    public int func_148977_d() { return type; }
}
