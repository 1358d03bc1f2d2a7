// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;

public class SRemoveEntityEffectPacket implements IPacket<Object> {
}
