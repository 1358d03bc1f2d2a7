// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

import net.minecraft.world.World;

public class AreaEffectCloudEntity extends Entity {
    private LivingEntity owner;
    public AreaEffectCloudEntity(EntityType<? extends AreaEffectCloudEntity> type, World world) { super(type, world); }
    public LivingEntity func_184494_w() { return owner; }
    public void func_184481_a(LivingEntity owner) { this.owner = owner; }
}
