// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortNBT extends NumberNBT {
    private final short data;
    private ShortNBT(short v) { this.data = v; }
    public static ShortNBT func_229701_a_(short v) { return new ShortNBT(v); }
    @Override public Number getNumber() { return data; }
    @Override public byte func_74732_a() { return 2; }
    @Override public INBT func_74737_b() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeShort(data); }
    @Override public String toString() { return data + "s"; }
}
