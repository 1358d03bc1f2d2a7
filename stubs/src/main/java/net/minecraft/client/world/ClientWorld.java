// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.world;

import net.minecraft.world.World;

public class ClientWorld extends World {
}
