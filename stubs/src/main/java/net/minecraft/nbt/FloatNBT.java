// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatNBT extends NumberNBT {
    private final float data;
    private FloatNBT(float v) { this.data = v; }
    public static FloatNBT func_229689_a_(float v) { return new FloatNBT(v); }
    @Override public Number getNumber() { return data; }
    @Override public byte func_74732_a() { return 5; }
    @Override public INBT func_74737_b() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public String toString() { return data + "f"; }
}
