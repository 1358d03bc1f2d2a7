// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

/** A creative-menu tab. */
public class ItemGroup {
    public static final ItemGroup field_78035_l = new ItemGroup("misc");
    public static final ItemGroup field_78026_f = new ItemGroup("materials");
    public static final ItemGroup field_78037_j = new ItemGroup("combat");
    private final String label;
    public ItemGroup(String label) { this.label = label; }
    public String func_200300_c() { return label; }
}
