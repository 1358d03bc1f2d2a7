// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;

public abstract class ProjectileEntity extends Entity {
}
