// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;

/** The player's own inventory screen, always open. */
public class PlayerContainer extends Container {
    private final PlayerEntity player;
    public PlayerContainer(PlayerEntity player) { super(null, 0); this.player = player; }
    @Override public boolean func_75145_c(PlayerEntity p) { return p == player; }
}
