// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text.event;

public class ClickEvent {
    public static enum Action {
    }
}
