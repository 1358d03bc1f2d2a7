// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.gui.screen;

/** A GUI screen (chat, inventory, menus); the stand-in client never opens one. */
public abstract class Screen {
}
