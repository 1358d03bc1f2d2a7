// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;
import net.minecraftforge.registries.RegistryBuilder;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.challenges.ChallengeCore;
import xyz.pixelatedw.mineminenomi.api.charactercreator.RaceId;
import xyz.pixelatedw.mineminenomi.api.charactercreator.StyleId;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.quests.QuestId;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/** The registries Mine Mine no Mi adds, filled with the game's own when the mod loads. */
public class ModRegistries {
    public static final IForgeRegistry<AbilityCore<?>> ABILITIES = make("abilities", AbilityCore.class);
    public static final IForgeRegistry<QuestId<?>> QUESTS = make("quests", QuestId.class);
    public static final IForgeRegistry<ChallengeCore<?>> CHALLENGES = make("challenges", ChallengeCore.class);
    public static final IForgeRegistry<MorphInfo> MORPHS = make("morphs", MorphInfo.class);
    public static final IForgeRegistry<ParticleEffect<?>> PARTICLE_EFFECTS = make("particle_effects", ParticleEffect.class);
    public static final IForgeRegistry<StyleId> FIGHTING_STYLES = make("fighting_styles", StyleId.class);
    public static final IForgeRegistry<RaceId> RACES = make("races", RaceId.class);

    static {
        // The base mod's own entries are in the registries from the start, as when the base mod is loaded.
        xyz.pixelatedw.mineminenomi.ModMain.loadContent();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends IForgeRegistryEntry<T>> IForgeRegistry<T> make(String name, Class type) {
        return new RegistryBuilder<T>().setName(new ResourceLocation("mineminenomi", name)).setType((Class<T>) type).create();
    }
}
