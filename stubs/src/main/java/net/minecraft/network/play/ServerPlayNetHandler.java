// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.play;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

/** A player's connection on the server side. Vanilla packets have no client to reach in the stand-in. */
public class ServerPlayNetHandler {
    public final NetworkManager field_147371_a;
    public ServerPlayerEntity field_147369_b;
    private final MinecraftServer server;

    public ServerPlayNetHandler(MinecraftServer server, NetworkManager manager, ServerPlayerEntity player) {
        this.server = server; this.field_147371_a = manager; this.field_147369_b = player;
        player.field_71135_a = this;
        manager.setNetHandler(this);
    }

    public void func_147359_a(IPacket<?> packet) {}
    public NetworkManager func_147298_b() { return field_147371_a; }
    /** Kicks the player: the player list logs them out. */
    public void func_194028_b(ITextComponent reason) {
        server.func_184103_al().func_72367_e(field_147369_b);
    }
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) { field_147369_b.func_70012_b(x, y, z, yaw, pitch); }
}
