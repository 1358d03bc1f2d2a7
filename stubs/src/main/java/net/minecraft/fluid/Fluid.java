// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.fluid;

/** A fluid kind. */
public class Fluid {
    private final String name;
    private final FluidState defaultState;
    public Fluid(String name) { this.name = name; this.defaultState = new FluidState(this); }
    public FluidState func_207188_f() { return defaultState; }
    @Override public String toString() { return name; }
}
