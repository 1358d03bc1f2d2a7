// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;

public abstract class PlayerEntity extends LivingEntity {
}
