// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.passive;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public abstract class TameableEntity extends CreatureEntity {
    protected TameableEntity(EntityType<? extends TameableEntity> type, World world) { super(type, world); }
}
