// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network;

/** A packet; T is the handler type on the receiving side. */
public interface IPacket<T> {
}
