// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Holds the game event bus (the FORGE bus). */
public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();
}
