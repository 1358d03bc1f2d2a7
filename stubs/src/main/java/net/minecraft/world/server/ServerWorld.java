// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.server;

import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;

public class ServerWorld extends World implements IServerWorld {
}
