// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    public static enum ElementType {
    }
    public static class Post extends RenderGameOverlayEvent {
    }
    public static class Text extends RenderGameOverlayEvent {
    }
}
