// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.suggestion;

/** One suggested completion. */
public class Suggestion {
    private final int start;
    private final String text;
    public Suggestion(int start, String text) { this.start = start; this.text = text; }
    public int getStart() { return start; }
    @Override public String toString() { return text; }
}
