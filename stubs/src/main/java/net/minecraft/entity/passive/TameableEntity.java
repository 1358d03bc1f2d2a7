// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.passive;

import net.minecraft.entity.CreatureEntity;

public abstract class TameableEntity extends CreatureEntity {
}
