// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.inventory.container;

public class ContainerType<T extends Container> extends net.minecraftforge.registries.ForgeRegistryEntry<ContainerType<?>> {
}
