// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity.player;

public class PlayerContainerEvent extends PlayerEvent {
    public static class Open extends PlayerContainerEvent {
    }
}
