// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

public class BlockItem extends Item {
    private final net.minecraft.block.Block block;

    public BlockItem(net.minecraft.block.Block block, Item.Properties props) {
        super(props);
        this.block = block;
    }

    /** The block this item places. */
    public net.minecraft.block.Block func_179223_d() {
        return block;
    }
}
