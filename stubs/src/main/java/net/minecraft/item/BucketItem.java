// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

import net.minecraft.fluid.Fluid;

public class BucketItem extends Item {
    private final java.util.function.Supplier<? extends Fluid> fluidSupplier;
    public BucketItem(java.util.function.Supplier<? extends Fluid> fluid, Item.Properties props) { super(props); this.fluidSupplier = fluid; }
    public BucketItem(Fluid fluid, Item.Properties props) { this(() -> fluid, props); }
    /** The fluid it carries (empty for an empty bucket). */
    public Fluid getFluid() { return fluidSupplier.get(); }
}
