// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.tags;

public interface ITag<T> {
    /** Whether the element is in this tag. */
    boolean func_230235_a_(T element);

    public interface INamedTag<T> extends ITag<T> {
        /** The tag's name. */
        net.minecraft.util.ResourceLocation func_230234_a_();
    }
}
