// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntNBT extends NumberNBT {
    private final int data;
    private IntNBT(int v) { this.data = v; }
    public static IntNBT func_229692_a_(int v) { return new IntNBT(v); }
    @Override public Number getNumber() { return data; }
    @Override public byte func_74732_a() { return 3; }
    @Override public INBT func_74737_b() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(data); }
    @Override public String toString() { return data + ""; }
}
