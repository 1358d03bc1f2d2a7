// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.gui;

public abstract class AbstractGui {
}
