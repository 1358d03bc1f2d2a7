// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleNBT extends NumberNBT {
    private final double data;
    private DoubleNBT(double v) { this.data = v; }
    public static DoubleNBT func_229684_a_(double v) { return new DoubleNBT(v); }
    @Override public Number getNumber() { return data; }
    @Override public byte func_74732_a() { return 6; }
    @Override public INBT func_74737_b() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public String toString() { return data + "d"; }
}
