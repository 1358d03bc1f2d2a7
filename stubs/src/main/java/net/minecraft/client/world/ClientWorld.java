// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.world;

import net.minecraft.world.World;

public class ClientWorld extends World {
    private net.minecraft.util.math.BlockPos spawnPoint = new net.minecraft.util.math.BlockPos(0, 64, 0);

    public ClientWorld(net.minecraft.util.RegistryKey<World> dimension) {
        super(dimension, true);
    }

    /**
     * A client world that mirrors a server world (single player): entities the client itself does
     * not hold, other than players, are found by id in the mirrored world, so the client sees the
     * same mobs and projectiles as the server. Players are the client's own objects.
     */
    public ClientWorld(World mirrored) {
        this(mirrored.func_234923_W_());
        this.mirrored = mirrored;
    }

    private World mirrored;

    /** the server world this client world mirrors, or null */
    public World getMirroredWorld() {
        return mirrored;
    }

    @Override
    public net.minecraft.entity.Entity func_73045_a(int id) {
        net.minecraft.entity.Entity own = super.func_73045_a(id);
        if (own != null || mirrored == null) return own;
        net.minecraft.entity.Entity e = mirrored.func_73045_a(id);
        return e instanceof net.minecraft.entity.player.PlayerEntity ? null : e;
    }

    /** The spawn point the server told the client. */
    public net.minecraft.util.math.BlockPos func_241135_u_() {
        return spawnPoint;
    }
}
