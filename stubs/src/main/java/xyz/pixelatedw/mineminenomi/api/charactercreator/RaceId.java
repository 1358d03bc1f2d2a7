// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.charactercreator;

/** A race a character can be; registered under its id (the id IEntityStats keeps). */
public class RaceId extends net.minecraftforge.registries.ForgeRegistryEntry<RaceId> {
    private final CharacterCreatorSelectionMap.SelectionInfo selectionInfo;

    public RaceId(CharacterCreatorSelectionMap.SelectionInfo selectionInfo) {
        this.selectionInfo = selectionInfo;
    }

    public CharacterCreatorSelectionMap.SelectionInfo getSelectionInfo() {
        return selectionInfo;
    }
}
