// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.resources;

import java.io.Closeable;
import java.io.InputStream;

/** One resource file. */
public interface IResource extends Closeable {
    /** the file's contents */
    InputStream func_199027_b();
}
