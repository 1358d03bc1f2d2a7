// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.charactercreator;

public class CharacterCreatorSelectionMap {
    /** What the character creator shows for one race or style: an icon and two rows of abilities. */
    public static class SelectionInfo {
        private final net.minecraft.util.ResourceLocation icon;
        private final java.util.List<xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore<?>> topAbilities = new java.util.ArrayList<>();
        private final java.util.List<xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore<?>> bottomAbilities = new java.util.ArrayList<>();

        public SelectionInfo(net.minecraft.util.ResourceLocation icon) {
            this.icon = icon;
        }

        public void addTopAbilities(xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore<?>... cores) {
            java.util.Collections.addAll(topAbilities, cores);
        }

        public void addBottomAbilities(xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore<?>... cores) {
            java.util.Collections.addAll(bottomAbilities, cores);
        }

        public net.minecraft.util.ResourceLocation getIcon() {
            return icon;
        }
    }
}
