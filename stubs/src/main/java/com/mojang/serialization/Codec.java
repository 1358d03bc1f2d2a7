// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.serialization;

public interface Codec<A> {
    /** A codec for one fixed value, which carries no data. */
    static <A> Codec<A> unit(A value) {
        return new Codec<A>() {
        };
    }
}
