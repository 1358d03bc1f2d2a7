// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends FMLServerLifecycleEvent {
    public FMLServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
