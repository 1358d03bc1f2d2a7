// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The bytes of one packet: values are written at the end and read from the front, in the same
 * order. Strings are UTF-8 with a var-int length; an item stack is its item id, count and tag.
 */
public class PacketBuffer {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public PacketBuffer() {
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void put(int b) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) b;
    }

    private int get() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the packet (" + writerIndex + " bytes)");
        }
        return data[readerIndex++] & 0xFF;
    }

    public PacketBuffer writeByte(int value) {
        put(value);
        return this;
    }

    public byte readByte() {
        return (byte) get();
    }

    public PacketBuffer writeBoolean(boolean value) {
        put(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return get() != 0;
    }

    public PacketBuffer writeInt(int value) {
        put(value >>> 24);
        put(value >>> 16);
        put(value >>> 8);
        put(value);
        return this;
    }

    public int readInt() {
        return (get() << 24) | (get() << 16) | (get() << 8) | get();
    }

    public PacketBuffer writeLong(long value) {
        writeInt((int) (value >>> 32));
        writeInt((int) value);
        return this;
    }

    public long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public PacketBuffer writeFloat(float value) {
        return writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public PacketBuffer writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /** Writes a var-int: 7 bits a byte, high bit set while more follow. */
    public PacketBuffer func_150787_b(int value) {
        while ((value & ~0x7F) != 0) {
            put((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        put(value);
        return this;
    }

    /** Reads a var-int. */
    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) {
                throw new IllegalStateException("VarInt too big");
            }
            int b = get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** Writes a UUID as two longs. */
    public PacketBuffer func_179252_a(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    /** Reads a UUID. */
    public UUID func_179253_g() {
        return new UUID(readLong(), readLong());
    }

    /** Writes a string (at most 32767 characters). */
    public PacketBuffer func_180714_a(String s) {
        if (s.length() > Short.MAX_VALUE) {
            throw new IllegalArgumentException("String too long (" + s.length() + " > " + Short.MAX_VALUE + ")");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        func_150787_b(bytes.length);
        for (byte b : bytes) {
            put(b);
        }
        return this;
    }

    /** Reads a string of at most maxLength characters. */
    public String func_150789_c(int maxLength) {
        int n = func_150792_a();
        if (n > maxLength * 4 || n < 0 || n > readableBytes()) {
            throw new IllegalStateException("Bad string length " + n);
        }
        String s = new String(data, readerIndex, n, StandardCharsets.UTF_8);
        readerIndex += n;
        if (s.length() > maxLength) {
            throw new IllegalStateException("String longer than " + maxLength);
        }
        return s;
    }

    /** Reads a string of at most 32767 characters. */
    public String func_218666_n() {
        return func_150789_c(Short.MAX_VALUE);
    }

    /** Writes a compound tag (or none, for null). */
    public PacketBuffer func_150786_a(CompoundNBT nbt) {
        if (nbt == null) {
            put(0);
            return this;
        }
        put(10);
        try {
            nbt.write(new DataOutputStream(new OutputStream() {
                @Override
                public void write(int b) {
                    put(b);
                }
            }));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Reads a compound tag, or null. */
    public CompoundNBT func_150793_b() {
        byte type = readByte();
        if (type == 0) {
            return null;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data, readerIndex, writerIndex - readerIndex);
        try {
            INBT tag = INBT.read(type, new DataInputStream(in), 0);
            readerIndex = writerIndex - in.available();
            return (CompoundNBT) tag;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes an item stack: present flag, item id, count and tag. */
    public PacketBuffer func_150788_a(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            writeBoolean(false);
            return this;
        }
        writeBoolean(true);
        func_180714_a(stack.func_77973_b().getRegistryName().toString());
        writeByte(stack.func_190916_E());
        func_150786_a(stack.func_77978_p());
        return this;
    }

    /** Reads an item stack written by func_150788_a. */
    public ItemStack func_150791_c() {
        if (!readBoolean()) {
            return ItemStack.field_190927_a;
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(func_218666_n()));
        int count = readByte();
        CompoundNBT tag = func_150793_b();
        if (item == null) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = new ItemStack(item, count);
        stack.func_77982_d(tag);
        return stack;
    }
}
