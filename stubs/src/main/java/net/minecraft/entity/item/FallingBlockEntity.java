// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.item;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class FallingBlockEntity extends Entity {
    public static final EntityType<FallingBlockEntity> TYPE = EntityType.Builder.<FallingBlockEntity>func_220322_a(FallingBlockEntity::new, net.minecraft.entity.EntityClassification.MISC).func_220321_a(0.98F, 0.98F).func_206830_a("falling_block");
    /** Ticks it has fallen. */
    public int field_145812_b;
    /** Whether it drops as an item when it cannot land. */
    public boolean field_145813_c = true;
    private BlockState fallTile = net.minecraft.block.Blocks.field_150348_b.func_176223_P();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, World world) { super(type, world); }
    /** A block falling from the point. */
    public FallingBlockEntity(World world, double x, double y, double z, BlockState state) {
        this(TYPE, world);
        this.fallTile = state;
        func_70107_b(x, y, z);
    }
    public BlockState func_195054_l() { return fallTile; }
}
