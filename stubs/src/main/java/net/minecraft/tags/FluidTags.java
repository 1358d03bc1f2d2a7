// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.tags;

import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.ResourceLocation;

public class FluidTags {
    public static final ITag.INamedTag<Fluid> field_206959_a = named("water", Fluids.field_204546_a);
    public static final ITag.INamedTag<Fluid> field_206960_b = named("lava", Fluids.field_204547_b);

    private static ITag.INamedTag<Fluid> named(String id, Fluid member) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        return new ITag.INamedTag<Fluid>() {
            @Override public boolean func_230235_a_(Fluid f) { return f == member; }
            @Override public ResourceLocation func_230234_a_() { return rl; }
        };
    }
}
