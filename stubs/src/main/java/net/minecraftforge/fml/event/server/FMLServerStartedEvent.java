// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;

public class FMLServerStartedEvent extends FMLServerLifecycleEvent {
    public FMLServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
