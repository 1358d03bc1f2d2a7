// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/** A server start or stop step, posted on MinecraftForge.EVENT_BUS. */
public class FMLServerLifecycleEvent extends Event {
    private final MinecraftServer server;

    public FMLServerLifecycleEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
