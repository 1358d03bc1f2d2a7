// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** An event about a block in a world. */
public class BlockEvent extends Event {
    private final IWorld world;
    private final BlockPos pos;
    private final BlockState state;
    public BlockEvent(IWorld world, BlockPos pos, BlockState state) { this.world = world; this.pos = pos; this.state = state; }
    public IWorld getWorld() { return world; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }

    /** A player breaks a block; cancelling keeps it. */
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final PlayerEntity player;
        private int exp;
        public BreakEvent(net.minecraft.world.World world, BlockPos pos, BlockState state, PlayerEntity player) { super(world, pos, state); this.player = player; }
        public PlayerEntity getPlayer() { return player; }
    }
    /** An entity places a block; cancelling undoes the placement. */
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;
        private final BlockSnapshot blockSnapshot;
        private final BlockState placedBlock;
        private final BlockState placedAgainst;
        public EntityPlaceEvent(BlockSnapshot snapshot, BlockState placedAgainst, Entity entity, BlockState placedBlock) {
            super(snapshot.getWorld(), snapshot.getPos(), placedBlock);
            this.entity = entity; this.blockSnapshot = snapshot; this.placedBlock = placedBlock; this.placedAgainst = placedAgainst;
        }
        public Entity getEntity() { return entity; }
        public BlockState getPlacedBlock() { return placedBlock; }
    }
}
