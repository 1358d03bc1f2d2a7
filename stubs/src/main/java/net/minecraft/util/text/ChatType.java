// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util.text;

public enum ChatType {
    CHAT((byte) 0), SYSTEM((byte) 1), GAME_INFO((byte) 2);
    private final byte id;
    ChatType(byte id) { this.id = id; }
    public byte func_192583_a() { return id; }
}
