// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

import java.util.UUID;

public class Util {
    /** The all-zero UUID, used as the sender of system messages. */
    public static final UUID field_240973_b_ = new UUID(0L, 0L);

    /** Milliseconds from a monotonic clock. */
    public static long func_211177_b() { return System.nanoTime() / 1000000L; }
    /** Nanoseconds from a monotonic clock. */
    public static long func_211178_c() { return System.nanoTime(); }
}
