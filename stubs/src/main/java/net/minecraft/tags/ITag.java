// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.tags;

public interface ITag<T> {
    public interface INamedTag<T> extends ITag<T> {
    }
}
