// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.network;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class NetworkHooks {
    /** The packet that spawns a modded entity on the client: its id, type and extra spawn data. */
    public static IPacket<?> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity);
    }

    @SuppressWarnings("rawtypes")
    public static class SpawnEntity implements IPacket {
        public final Entity entity;
        public final int entityId;
        /** What the entity wrote with writeSpawnData, or null when it sends none. */
        public final PacketBuffer additionalData;

        SpawnEntity(Entity entity) {
            this.entity = entity;
            this.entityId = entity.func_145782_y();
            if (entity instanceof IEntityAdditionalSpawnData) {
                this.additionalData = new PacketBuffer();
                ((IEntityAdditionalSpawnData) entity).writeSpawnData(this.additionalData);
            } else {
                this.additionalData = null;
            }
        }
    }
}
