// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.server.management;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

/** What a player does to blocks, and the player's game mode. */
public class PlayerInteractionManager {
    public ServerWorld field_73092_a;
    public ServerPlayerEntity field_73090_b;
    private GameType gameType = GameType.SURVIVAL;

    public PlayerInteractionManager(ServerWorld world) { this.field_73092_a = world; }

    public GameType func_73081_b() { return gameType; }
    public void func_73076_a(GameType type) {
        this.gameType = type;
        if (field_73090_b != null) {
            field_73090_b.field_71075_bZ.field_75098_d = type == GameType.CREATIVE;
            field_73090_b.field_71075_bZ.field_75101_c = type == GameType.CREATIVE || type == GameType.SPECTATOR;
            field_73090_b.field_71075_bZ.field_75102_a = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        }
    }
    public boolean func_73083_d() { return gameType == GameType.CREATIVE; }
    public void func_73080_a(ServerWorld world) { this.field_73092_a = world; }

    /** Right-click with the stack in the air: RightClickItem (a cancel returns its result), then the item's own use. */
    public net.minecraft.util.ActionResultType func_187250_a(ServerPlayerEntity player, net.minecraft.world.World world, net.minecraft.item.ItemStack stack, net.minecraft.util.Hand hand) {
        if (gameType == GameType.SPECTATOR) return net.minecraft.util.ActionResultType.PASS;
        if (!stack.func_190926_b() && player.func_184811_cZ().func_185141_a(stack.func_77973_b())) return net.minecraft.util.ActionResultType.PASS;
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem ev = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        if (stack.func_190926_b()) return net.minecraft.util.ActionResultType.PASS;
        net.minecraft.util.ActionResult<net.minecraft.item.ItemStack> r = stack.func_77957_a(world, player, hand);
        net.minecraft.item.ItemStack result = r.func_188398_b();
        if (result != stack) player.func_184611_a(hand, result);
        return r.func_188397_a();
    }

    /**
     * Right-click on a block: RightClickBlock (a cancel returns its result); then the block's own use (Lootr's chest
     * opens), when it succeeds; then a block item places its block against the face (BlockEvent.EntityPlaceEvent
     * may undo it), anything else passes.
     */
    public net.minecraft.util.ActionResultType func_219441_a(ServerPlayerEntity player, net.minecraft.world.World world, net.minecraft.item.ItemStack stack, net.minecraft.util.Hand hand, net.minecraft.util.math.BlockRayTraceResult hit) {
        if (gameType == GameType.SPECTATOR) return net.minecraft.util.ActionResultType.PASS;
        BlockPos pos = hit.func_216350_a();
        net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock ev = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        BlockState against = world.func_180495_p(pos);
        net.minecraft.util.ActionResultType used = against.func_177230_c().func_225533_a_(against, world, pos, player, hand, hit);
        if (used.func_226246_a_()) return used;
        if (ev.getUseItem() == net.minecraftforge.eventbus.api.Event.Result.DENY) return net.minecraft.util.ActionResultType.PASS;
        if (!(stack.func_77973_b() instanceof net.minecraft.item.BlockItem)) return net.minecraft.util.ActionResultType.PASS;
        BlockPos placePos = against.func_185904_a().func_76222_j() ? pos : pos.func_177971_a(new net.minecraft.util.math.vector.Vector3i(hit.func_216354_b().func_82601_c(), hit.func_216354_b().func_96559_d(), hit.func_216354_b().func_82599_e()));
        BlockState old = world.func_180495_p(placePos);
        if (!old.func_185904_a().func_76222_j()) return net.minecraft.util.ActionResultType.FAIL;
        BlockState state = ((net.minecraft.item.BlockItem) stack.func_77973_b()).func_179223_d().func_176223_P();
        net.minecraftforge.common.util.BlockSnapshot snapshot = net.minecraftforge.common.util.BlockSnapshot.create(world.func_234923_W_(), world, placePos, 11);
        world.func_180501_a(placePos, state, 11);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, against, player, state))) {
            world.func_180501_a(placePos, old, 11);
            return net.minecraft.util.ActionResultType.FAIL;
        }
        if (!player.func_184812_l_()) stack.func_190918_g(1);
        return net.minecraft.util.ActionResultType.SUCCESS;
    }

    /**
     * What a right-click does, as the game's client asks for it: for each hand, the block (when one is aimed at)
     * and then the item in the air, stopping at the first that succeeds or fails.
     */
    public net.minecraft.util.ActionResultType rightClick(BlockPos target) {
        for (net.minecraft.util.Hand hand : net.minecraft.util.Hand.values()) {
            net.minecraft.item.ItemStack stack = field_73090_b.func_184586_b(hand);
            if (target != null) {
                net.minecraft.util.math.BlockRayTraceResult hit = new net.minecraft.util.math.BlockRayTraceResult(
                        net.minecraft.util.math.vector.Vector3d.func_237489_a_(target), net.minecraft.util.Direction.UP, target, false);
                net.minecraft.util.ActionResultType r = func_219441_a(field_73090_b, field_73092_a, stack, hand, hit);
                if (r == net.minecraft.util.ActionResultType.SUCCESS || r == net.minecraft.util.ActionResultType.CONSUME || r == net.minecraft.util.ActionResultType.FAIL) return r;
            }
            net.minecraft.util.ActionResultType r = func_187250_a(field_73090_b, field_73092_a, field_73090_b.func_184586_b(hand), hand);
            if (r == net.minecraft.util.ActionResultType.SUCCESS || r == net.minecraft.util.ActionResultType.CONSUME || r == net.minecraft.util.ActionResultType.FAIL) return r;
        }
        return net.minecraft.util.ActionResultType.PASS;
    }

    /** Breaks the block as this player would: BlockEvent.BreakEvent may cancel; else the block becomes air. */
    public boolean func_180237_b(BlockPos pos) {
        BlockState state = field_73092_a.func_180495_p(pos);
        if (state.func_196958_f()) return false;
        BlockEvent.BreakEvent ev = new BlockEvent.BreakEvent(field_73092_a, pos, state, field_73090_b);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        return field_73092_a.func_217377_a(pos, false);
    }
}
