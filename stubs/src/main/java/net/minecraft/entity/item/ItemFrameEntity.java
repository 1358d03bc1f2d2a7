// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class ItemFrameEntity extends Entity {
    public ItemFrameEntity(EntityType<? extends ItemFrameEntity> type, World world) { super(type, world); }
}
