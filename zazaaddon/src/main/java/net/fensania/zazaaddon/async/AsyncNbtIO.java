/*
 * Serialises an NBT compound into an in-memory byte array through CompressedStreamTools, letting
 * any write failure propagate to the caller.
 */
package net.fensania.zazaaddon.async;

import java.io.ByteArrayOutputStream;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

public class AsyncNbtIO {
    public static byte[] compress(CompoundNBT nbt) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CompressedStreamTools.func_74799_a(nbt, out);
        return out.toByteArray();
    }
}
