// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteNBT extends NumberNBT {
    private final byte data;
    private ByteNBT(byte v) { this.data = v; }
    public static ByteNBT func_229671_a_(byte v) { return new ByteNBT(v); }
    @Override public Number getNumber() { return data; }
    @Override public byte func_74732_a() { return 1; }
    @Override public INBT func_74737_b() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public String toString() { return data + "b"; }
}
