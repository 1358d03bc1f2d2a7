// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.quests;

/** A kind of quest: its name and how to make a fresh instance of it for a player. */
public class QuestId<T> extends net.minecraftforge.registries.ForgeRegistryEntry<QuestId<?>> {
    private final String name;
    private final java.util.function.Supplier<T> factory;

    public QuestId(String name, java.util.function.Supplier<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() {
        return name;
    }

}
