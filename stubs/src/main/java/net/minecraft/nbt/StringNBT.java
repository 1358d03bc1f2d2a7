// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringNBT implements INBT {
    private final String data;
    private StringNBT(String s) { this.data = s; }
    public static StringNBT func_229705_a_(String s) { if (s == null) throw new NullPointerException("Null string not allowed"); return new StringNBT(s); }
    @Override public String func_150285_a_() { return data; }
    @Override public byte func_74732_a() { return 8; }
    @Override public INBT func_74737_b() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override public boolean equals(Object o) { return o instanceof StringNBT && ((StringNBT) o).data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    @Override public String toString() { return "\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
