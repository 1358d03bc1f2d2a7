// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.item;

import net.minecraft.entity.LivingEntity;

public class ArmorStandEntity extends LivingEntity {
}
