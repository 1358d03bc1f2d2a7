// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.gen.feature;

public abstract class Feature<FC> extends net.minecraftforge.registries.ForgeRegistryEntry<Feature<?>> {
}
