// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.entity.player;

import net.minecraft.entity.player.PlayerEntity;

public abstract class AbstractClientPlayerEntity extends PlayerEntity {
}
