// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.util.IItemProvider;

/** A block kind with one state (the stand-in keeps no state properties). States are numbered in creation order. */
public class Block extends AbstractBlock implements IItemProvider {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    private final BlockState defaultState;
    private Item item;

    public Block(AbstractBlock.Properties props) {
        super(props);
        this.defaultState = new BlockState(this);
        synchronized (STATE_IDS) { STATE_IDS.add(defaultState); defaultState.id = STATE_IDS.size() - 1; }
    }

    public final BlockState func_176223_P() { return defaultState; }
    public Material func_149688_o() { return field_149764_J; }
    public float func_176195_g() { return field_235689_au_; }
    public float func_149638_a() { return field_235688_at_; }

    public static int func_196246_j(BlockState state) { return state == null ? 0 : Math.max(0, state.id); }
    public static BlockState func_196257_b(int id) {
        synchronized (STATE_IDS) { return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.field_150350_a.func_176223_P(); }
    }

    /** The block's item (set by a block item, or found in the item registry under the block's id). */
    @Override public Item func_199767_j() {
        if (item == null && getRegistryName() != null) {
            Item i = net.minecraft.item.Items.byId(getRegistryName());
            if (i != net.minecraft.item.Items.field_190931_a) item = i;
        }
        return item == null ? net.minecraft.item.Items.field_190931_a : item;
    }

    /** Whether the block keeps a tile entity (Forge's hook); none by default. */
    public boolean hasTileEntity(BlockState state) { return false; }
    /** A new tile entity for the state, when the block keeps one. */
    public net.minecraft.tileentity.TileEntity createTileEntity(BlockState state, net.minecraft.world.World world) { return null; }
    /** What a right-click on the block does (Lootr's chest opens); nothing by default. */
    public net.minecraft.util.ActionResultType func_225533_a_(BlockState state, net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos, net.minecraft.entity.player.PlayerEntity player, net.minecraft.util.Hand hand, net.minecraft.util.math.BlockRayTraceResult hit) { return net.minecraft.util.ActionResultType.PASS; }

    public String func_149739_a() {
        return getRegistryName() == null ? "block.unregistered" : "block." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a();
    }
    @Override public String toString() { return "Block{" + getRegistryName() + "}"; }
}
