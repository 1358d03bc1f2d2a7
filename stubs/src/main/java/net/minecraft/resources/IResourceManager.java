// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /** the resource at a location; throws FileNotFoundException when there is none */
    IResource func_199002_a(ResourceLocation location) throws IOException;
}
