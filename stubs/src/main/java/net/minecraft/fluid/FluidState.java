// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.fluid;

import net.minecraft.tags.ITag;

/** The fluid in a block space. */
public class FluidState {
    private final Fluid fluid;
    public FluidState(Fluid fluid) { this.fluid = fluid; }
    public Fluid func_206886_c() { return fluid; }
    public boolean func_206888_e() { return fluid == Fluids.field_204541_a; }
    public boolean func_206884_a(ITag<Fluid> tag) { return tag != null && tag.func_230235_a_(fluid); }
}
