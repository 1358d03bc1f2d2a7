// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongNBT extends NumberNBT {
    private final long data;
    private LongNBT(long v) { this.data = v; }
    public static LongNBT func_229698_a_(long v) { return new LongNBT(v); }
    @Override public Number getNumber() { return data; }
    @Override public byte func_74732_a() { return 4; }
    @Override public INBT func_74737_b() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public String toString() { return data + "L"; }
}
