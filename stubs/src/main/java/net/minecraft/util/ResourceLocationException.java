// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String msg) { super(msg); }
}
