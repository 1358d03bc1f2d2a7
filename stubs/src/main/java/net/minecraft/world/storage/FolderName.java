// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.storage;

/** A folder inside the world's save folder. */
public class FolderName {
    public static final FolderName field_237247_c_ = new FolderName("playerdata");
    public static final FolderName field_237251_g_ = new FolderName("data");
    private final String fileName;
    public FolderName(String fileName) { this.fileName = fileName; }
    public String func_237255_a_() { return fileName; }
    @Override public String toString() { return "/" + fileName; }
}
