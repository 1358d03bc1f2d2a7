// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.world;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.world.MobSpawnInfoBuilder;
import net.minecraftforge.eventbus.api.Event;

/** Posted while a biome loads: handlers change its spawn lists. */
public class BiomeLoadingEvent extends Event {
    private final ResourceLocation name;
    private final Biome.Category category;
    private final MobSpawnInfoBuilder spawns;
    public BiomeLoadingEvent(ResourceLocation name, Biome.Category category, MobSpawnInfoBuilder spawns) { this.name = name; this.category = category; this.spawns = spawns; }
    public ResourceLocation getName() { return name; }
    public Biome.Category getCategory() { return category; }
    public MobSpawnInfoBuilder getSpawns() { return spawns; }
}
