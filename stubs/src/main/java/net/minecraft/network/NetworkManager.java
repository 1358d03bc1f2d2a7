// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network;

/** One connection; in the stand-in a player's connection, in memory. */
public class NetworkManager {
    private final String name;
    private boolean open = true;
    public NetworkManager(String name) { this.name = name; }
    public boolean func_150724_d() { return open; }
    public void func_150718_a(net.minecraft.util.text.ITextComponent reason) { open = false; }
    @Override public String toString() { return "NetworkManager[" + name + "]"; }
}
