// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;

/** A player opens or closes a container. */
public class PlayerContainerEvent extends PlayerEvent {
    private final Container container;
    public PlayerContainerEvent(PlayerEntity player, Container container) { super(player); this.container = container; }
    public Container getContainer() { return container; }

    public static class Open extends PlayerContainerEvent { public Open(PlayerEntity p, Container c) { super(p, c); } }
    public static class Close extends PlayerContainerEvent { public Close(PlayerEntity p, Container c) { super(p, c); } }
}
