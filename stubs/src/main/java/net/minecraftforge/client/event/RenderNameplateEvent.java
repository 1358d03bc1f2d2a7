// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.client.event;

import net.minecraftforge.event.entity.EntityEvent;

public class RenderNameplateEvent extends EntityEvent {
}
