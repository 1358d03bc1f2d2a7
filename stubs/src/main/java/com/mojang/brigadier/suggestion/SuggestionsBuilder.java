// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/** Collects completions for the text from start on. */
public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { this.input = input; this.start = start; this.remaining = input.substring(start); }

    public String getInput() { return input; }
    public int getStart() { return start; }
    public String getRemaining() { return remaining; }
    public SuggestionsBuilder suggest(String text) { if (!text.equals(remaining)) result.add(new Suggestion(start, text)); return this; }
    public SuggestionsBuilder suggest(int value) { return suggest(Integer.toString(value)); }
    public SuggestionsBuilder suggest(String text, com.mojang.brigadier.Message tooltip) { return suggest(text); }
    public SuggestionsBuilder suggest(int value, com.mojang.brigadier.Message tooltip) { return suggest(Integer.toString(value)); }
    public Suggestions build() { return new Suggestions(result); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
