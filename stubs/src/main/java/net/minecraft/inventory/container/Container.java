// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;

/** An open inventory screen on the server. */
public abstract class Container {
    protected final ContainerType<?> field_216965_e;
    public final int field_75152_c;

    protected Container(ContainerType<?> type, int id) { this.field_216965_e = type; this.field_75152_c = id; }

    public ContainerType<?> func_216957_a() { return field_216965_e; }
    /** Sends changed slots to the viewer; nothing to send in the stand-in. */
    public void func_75142_b() {}
    public abstract boolean func_75145_c(PlayerEntity player);
    public void func_75134_a(PlayerEntity player) {}
}
