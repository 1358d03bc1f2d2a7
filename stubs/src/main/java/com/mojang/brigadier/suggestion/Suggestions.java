// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** A list of completions. */
public class Suggestions {
    private final List<Suggestion> suggestions;
    public Suggestions(List<Suggestion> suggestions) { this.suggestions = Collections.unmodifiableList(new ArrayList<>(suggestions)); }
    public boolean isEmpty() { return suggestions.isEmpty(); }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>())); }
    @Override public String toString() { return suggestions.toString(); }
}
