// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.event.lifecycle;

/** Common setup: after the registries are filled. */
public class FMLCommonSetupEvent extends ModLifecycleEvent {
}
