// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** A player uses a hand on something. A cancelled event's cancellation result is what the use returns. */
public class PlayerInteractEvent extends PlayerEvent {
    private final Hand hand;
    private final BlockPos pos;
    private ActionResultType cancellationResult = ActionResultType.PASS;

    private PlayerInteractEvent(PlayerEntity player, Hand hand, BlockPos pos) { super(player); this.hand = hand; this.pos = pos; }

    public Hand getHand() { return hand; }
    public ItemStack getItemStack() { return getPlayer().func_184586_b(hand); }
    public BlockPos getPos() { return pos; }
    public World getWorld() { return getPlayer().field_70170_p; }
    public ActionResultType getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(ActionResultType r) { this.cancellationResult = r; }

    /** Right-click with an item in the air. */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(PlayerEntity player, Hand hand) { super(player, hand, player.func_233580_cy_()); }
    }
    /** Right-click on a block. Handlers may deny the block's or the item's part. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockRayTraceResult hitVec;
        private Event.Result useBlock = Event.Result.DEFAULT;
        private Event.Result useItem = Event.Result.DEFAULT;
        public RightClickBlock(PlayerEntity player, Hand hand, BlockPos pos, BlockRayTraceResult hitVec) { super(player, hand, pos); this.hitVec = hitVec; }
        public Event.Result getUseItem() { return useItem; }
        @Override public void setCanceled(boolean canceled) {
            super.setCanceled(canceled);
            if (canceled) { useBlock = Event.Result.DENY; useItem = Event.Result.DENY; }
        }
    }
}
