// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.fml.event.lifecycle;

/** Sends messages to other mods: after setup. */
public class InterModEnqueueEvent extends ModLifecycleEvent {
}
