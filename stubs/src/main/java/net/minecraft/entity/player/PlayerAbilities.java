// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.player;

/** What a player may do: take no damage, fly, build; and the creative flag. */
public class PlayerAbilities {
    public boolean field_75102_a;
    public boolean field_75100_b;
    public boolean field_75101_c;
    public boolean field_75098_d;
    public boolean field_75099_e = true;
    private float flySpeed = 0.05F;
    private float walkSpeed = 0.1F;
    public float func_75093_a() { return flySpeed; }
    public float func_75094_b() { return walkSpeed; }
}
