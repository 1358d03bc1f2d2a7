// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.fluid;

public class Fluids {
    public static final Fluid field_204541_a = new Fluid("empty");
    public static final Fluid field_204546_a = new Fluid("water");
    public static final Fluid field_204547_b = new Fluid("lava");
}
