// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

import net.minecraft.tags.ITag;
import net.minecraft.tags.ITag.INamedTag;

public class Tags {
    public interface IOptionalNamedTag<T> extends ITag.INamedTag<T> {
    }
}
