// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

/** A sound id (sounds make no sound in the stand-in). */
public class SoundEvent extends net.minecraftforge.registries.ForgeRegistryEntry<SoundEvent> {
    private final ResourceLocation name;
    public SoundEvent(ResourceLocation name) { this.name = name; }
    public ResourceLocation func_187503_a() { return name; }
    @Override public String toString() { return String.valueOf(name); }
}
