// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public class TNTEntity extends Entity {
    private LivingEntity tntPlacedBy;
    public TNTEntity(EntityType<? extends TNTEntity> type, World world) { super(type, world); }
    /** Who lit it. */
    public LivingEntity func_94083_c() { return tntPlacedBy; }
}
