// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Reads and writes a compound as gzip-compressed binary NBT (a named root tag of type 10). */
public class CompressedStreamTools {
    public static CompoundNBT func_74796_a(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        try {
            byte type = d.readByte();
            if (type != 10) throw new IOException("Root tag must be a named compound tag");
            d.readUTF();
            return (CompoundNBT) INBT.read(type, d, 0);
        } finally { d.close(); }
    }
    public static void func_74799_a(CompoundNBT nbt, OutputStream out) throws IOException {
        DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        try {
            d.writeByte(10);
            d.writeUTF("");
            nbt.write(d);
        } finally { d.close(); }
    }
}
