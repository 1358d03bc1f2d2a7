// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayNBT implements INBT {
    private long[] data;
    public LongArrayNBT(long[] v) { this.data = v; }
    public long[] get() { return data; }
    public int size() { return data.length; }
    @Override public byte func_74732_a() { return 12; }
    @Override public INBT func_74737_b() { return new LongArrayNBT(Arrays.copyOf(data, data.length)); }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (long v : data) out.writeLong(v); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayNBT && Arrays.equals(data, ((LongArrayNBT) o).data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { StringBuilder b = new StringBuilder("[L;"); for (int i = 0; i < data.length; i++) { if (i > 0) b.append(','); b.append(data[i]); } return b.append(']').toString(); }
}
