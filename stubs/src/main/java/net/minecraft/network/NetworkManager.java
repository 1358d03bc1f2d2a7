// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network;

/** One connection; in the stand-in a player's connection, in memory. */
public class NetworkManager {
    private final String name;
    private boolean open = true;
    /** Netty's own in-memory channel stands for the socket. */
    private final io.netty.channel.Channel channel = new io.netty.channel.embedded.EmbeddedChannel();
    /** The connection's handler on the server side (set by the handler; it knows the player). */
    private net.minecraft.network.play.ServerPlayNetHandler netHandler;
    public NetworkManager(String name) { this.name = name; }
    public net.minecraft.network.play.ServerPlayNetHandler getNetHandler() { return netHandler; }
    public void setNetHandler(net.minecraft.network.play.ServerPlayNetHandler handler) { this.netHandler = handler; }
    public boolean func_150724_d() { return open; }
    public void func_150718_a(net.minecraft.util.text.ITextComponent reason) { open = false; channel.close(); }
    public io.netty.channel.Channel channel() { return channel; }
    /** One tick of the connection; an in-memory connection has nothing queued (NetworkManagerFlushMixin injects here). */
    public void tick() {}
    @Override public String toString() { return "NetworkManager[" + name + "]"; }
}
