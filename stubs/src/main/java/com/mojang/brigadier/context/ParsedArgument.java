// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.context;

/** A value read from the input, with where it was. */
public class ParsedArgument<S, T> {
    private final int start, end;
    private final T result;
    public ParsedArgument(int start, int end, T result) { this.start = start; this.end = end; this.result = result; }
    public T getResult() { return result; }
    public int getStart() { return start; }
}
