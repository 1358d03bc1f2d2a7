// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world;

public enum GameType {
    NOT_SET(-1, ""), SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");
    private final int id;
    private final String name;
    GameType(int id, String name) { this.id = id; this.name = name; }
    public int func_77148_a() { return id; }
    public String func_77149_b() { return name; }
    public boolean func_77145_d() { return this == CREATIVE; }
    public boolean func_82752_c() { return this == ADVENTURE || this == SPECTATOR; }
}
