// Stand-in for Lootr, written from this mod's calls; not Lootr's code.
package noobanidus.mods.lootr.blocks;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

import noobanidus.mods.lootr.data.SpecialChestInventory;
import noobanidus.mods.lootr.tiles.LootrChestTileEntity;

/** Lootr's chest: keeps a LootrChestTileEntity; a right-click opens it as a SpecialChestInventory. */
public class LootrChestBlock extends Block {
    public LootrChestBlock() { super(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.5F)); }

    @Override public boolean hasTileEntity(BlockState state) { return true; }
    @Override public TileEntity createTileEntity(BlockState state, World world) { return new LootrChestTileEntity(); }

    @Override public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        TileEntity te = world.func_175625_s(pos);
        if (!(te instanceof LootrChestTileEntity)) return ActionResultType.PASS;
        if (player instanceof ServerPlayerEntity) ((ServerPlayerEntity) player).func_213829_a(new SpecialChestInventory((LootrChestTileEntity) te));
        return ActionResultType.SUCCESS;
    }
}
