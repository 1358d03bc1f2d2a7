// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.tileentity;

public class TileEntityType<T extends TileEntity> {
    public static final class Builder<T extends TileEntity> {
    }
}
