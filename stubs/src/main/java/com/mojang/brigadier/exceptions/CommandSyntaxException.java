// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier.exceptions;

/** A command line that could not be parsed or run: a message, and where in the input it went wrong. */
public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message; this.input = input; this.cursor = cursor;
    }

    public String getInput() { return input; }
    public int getCursor() { return cursor; }
    /** The message followed by the input up to the error, e.g. "Unknown command at position 0: <--[HERE]". */
    @Override public String getMessage() {
        String ctx = getContext();
        return ctx == null ? rawMessage : rawMessage + " at position " + cursor + ": " + ctx;
    }
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        StringBuilder b = new StringBuilder();
        if (c > CONTEXT_AMOUNT) b.append("...");
        b.append(input, Math.max(0, c - CONTEXT_AMOUNT), c);
        b.append("<--[HERE]");
        return b.toString();
    }
}
