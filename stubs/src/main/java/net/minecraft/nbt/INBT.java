// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A tag value. Type ids: 0 end, 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
public interface INBT {
    /** The tag's type id. */
    byte func_74732_a();

    /** A deep copy. */
    INBT func_74737_b();

    /** The value as plain text. */
    default String func_150285_a_() { return toString(); }

    void write(DataOutput out) throws IOException;

    static INBT read(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT too deep");
        switch (type) {
            case 1: return ByteNBT.func_229671_a_(in.readByte());
            case 2: return ShortNBT.func_229701_a_(in.readShort());
            case 3: return IntNBT.func_229692_a_(in.readInt());
            case 4: return LongNBT.func_229698_a_(in.readLong());
            case 5: return FloatNBT.func_229689_a_(in.readFloat());
            case 6: return DoubleNBT.func_229684_a_(in.readDouble());
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new ByteArrayNBT(a); }
            case 8: return StringNBT.func_229705_a_(in.readUTF());
            case 9: {
                byte et = in.readByte(); int n = in.readInt();
                ListNBT l = new ListNBT();
                for (int i = 0; i < n; i++) l.add(read(et, in, depth + 1));
                return l;
            }
            case 10: {
                CompoundNBT c = new CompoundNBT();
                byte t;
                while ((t = in.readByte()) != 0) { String k = in.readUTF(); c.func_218657_a(k, read(t, in, depth + 1)); }
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayNBT(a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayNBT(a); }
            default: throw new IOException("Unknown NBT type " + type);
        }
    }
}
