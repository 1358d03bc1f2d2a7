// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.charactercreator;

/** A fighting style a character can pick; registered under its id (the id IEntityStats keeps). */
public class StyleId extends net.minecraftforge.registries.ForgeRegistryEntry<StyleId> {
    private final CharacterCreatorSelectionMap.SelectionInfo selectionInfo;
    private final boolean selectable;
    private final int order;

    public StyleId(CharacterCreatorSelectionMap.SelectionInfo selectionInfo, boolean selectable, int order) {
        this.selectionInfo = selectionInfo;
        this.selectable = selectable;
        this.order = order;
    }

    public CharacterCreatorSelectionMap.SelectionInfo getSelectionInfo() {
        return selectionInfo;
    }
}
