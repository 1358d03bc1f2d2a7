// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.event.lifecycle;

/** Client setup: after common setup, in a client only. */
public class FMLClientSetupEvent extends ModLifecycleEvent {
}
