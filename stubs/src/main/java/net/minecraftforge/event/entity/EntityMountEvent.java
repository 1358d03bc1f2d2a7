// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted when an entity starts or stops riding another; cancelling prevents it. */
@Cancelable
public class EntityMountEvent extends EntityEvent {
    private final Entity entityMounting;
    private final Entity entityBeingMounted;
    private final World worldObj;
    private final boolean isMounting;

    public EntityMountEvent(Entity mounting, Entity beingMounted, World world, boolean isMounting) {
        super(mounting);
        this.entityMounting = mounting; this.entityBeingMounted = beingMounted; this.worldObj = world; this.isMounting = isMounting;
    }
    public boolean isMounting() { return isMounting; }
    public Entity getEntityMounting() { return entityMounting; }
    public Entity getEntityBeingMounted() { return entityBeingMounted; }
}
