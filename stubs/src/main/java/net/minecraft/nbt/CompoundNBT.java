// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Named tags. Getters of absent or mistyped keys give 0 / "" / false / a new empty compound or list. */
public class CompoundNBT implements INBT {
    private final Map<String, INBT> map = new LinkedHashMap<>();

    public CompoundNBT() {}

    // ---- put ----
    public INBT func_218657_a(String key, INBT value) {
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return map.put(key, value);
    }
    public void func_74774_a(String key, byte v) { map.put(key, ByteNBT.func_229671_a_(v)); }
    public void func_74777_a(String key, short v) { map.put(key, ShortNBT.func_229701_a_(v)); }
    public void func_74768_a(String key, int v) { map.put(key, IntNBT.func_229692_a_(v)); }
    public void func_74772_a(String key, long v) { map.put(key, LongNBT.func_229698_a_(v)); }
    public void func_74776_a(String key, float v) { map.put(key, FloatNBT.func_229689_a_(v)); }
    public void func_74780_a(String key, double v) { map.put(key, DoubleNBT.func_229684_a_(v)); }
    public void func_74778_a(String key, String v) { map.put(key, StringNBT.func_229705_a_(v)); }
    public void func_74757_a(String key, boolean v) { func_74774_a(key, (byte) (v ? 1 : 0)); }
    public void func_74783_a(String key, int[] v) { map.put(key, new IntArrayNBT(v)); }
    public void func_74773_a(String key, byte[] v) { map.put(key, new ByteArrayNBT(v)); }
    /** Stores the UUID as an int array of four. */
    public void func_186854_a(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        func_74783_a(key, new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l });
    }

    // ---- query ----
    public boolean func_74764_b(String key) { return map.containsKey(key); }
    /** contains with a type id; 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        INBT t = map.get(key);
        if (t == null) return false;
        int id = t.func_74732_a();
        if (id == type) return true;
        return type == 99 && id >= 1 && id <= 6;
    }
    public byte func_150299_b(String key) { INBT t = map.get(key); return t == null ? 0 : t.func_74732_a(); }
    public INBT func_74781_a(String key) { return map.get(key); }
    public Set<String> func_150296_c() { return map.keySet(); }
    public int func_186856_d() { return map.size(); }
    public boolean isEmpty() { return map.isEmpty(); }
    public void func_82580_o(String key) { map.remove(key); }

    // ---- get ----
    private NumberNBT num(String key) { INBT t = map.get(key); return t instanceof NumberNBT ? (NumberNBT) t : null; }
    public byte func_74771_c(String key) { NumberNBT n = num(key); return n == null ? 0 : n.func_150290_f(); }
    public short func_74765_d(String key) { NumberNBT n = num(key); return n == null ? 0 : n.func_150289_e(); }
    public int func_74762_e(String key) { NumberNBT n = num(key); return n == null ? 0 : n.func_150287_d(); }
    public long func_74763_f(String key) { NumberNBT n = num(key); return n == null ? 0L : n.func_150291_c(); }
    public float func_74760_g(String key) { NumberNBT n = num(key); return n == null ? 0f : n.func_150288_h(); }
    public double func_74769_h(String key) { NumberNBT n = num(key); return n == null ? 0d : n.func_150286_g(); }
    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }
    public String func_74779_i(String key) { INBT t = map.get(key); return t != null && t.func_74732_a() == 8 ? t.func_150285_a_() : ""; }
    public int[] func_74759_k(String key) { INBT t = map.get(key); return t instanceof IntArrayNBT ? ((IntArrayNBT) t).get() : new int[0]; }
    public byte[] func_74770_j(String key) { INBT t = map.get(key); return t instanceof ByteArrayNBT ? ((ByteArrayNBT) t).get() : new byte[0]; }
    public CompoundNBT func_74775_l(String key) { INBT t = map.get(key); return t instanceof CompoundNBT ? (CompoundNBT) t : new CompoundNBT(); }
    /** The list under key when its elements have the given type (or it is empty); else a new empty list. */
    public ListNBT func_150295_c(String key, int type) {
        INBT t = map.get(key);
        if (t instanceof ListNBT) {
            ListNBT l = (ListNBT) t;
            if (l.isEmpty() || l.func_230528_d__() == type) return l;
        }
        return new ListNBT();
    }
    public boolean func_186855_b(String key) { INBT t = map.get(key); return t instanceof IntArrayNBT && ((IntArrayNBT) t).size() == 4; }
    public UUID func_186857_a(String key) {
        int[] a = func_74759_k(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID(((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL), ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL));
    }

    /** Copies every key of other into this (compounds merged recursively). */
    public CompoundNBT func_197643_a(CompoundNBT other) {
        for (Map.Entry<String, INBT> e : other.map.entrySet()) {
            INBT v = e.getValue();
            if (v instanceof CompoundNBT && map.get(e.getKey()) instanceof CompoundNBT) ((CompoundNBT) map.get(e.getKey())).func_197643_a((CompoundNBT) v);
            else map.put(e.getKey(), v.func_74737_b());
        }
        return this;
    }

    @Override public byte func_74732_a() { return 10; }
    @Override public CompoundNBT func_74737_b() {
        CompoundNBT c = new CompoundNBT();
        for (Map.Entry<String, INBT> e : map.entrySet()) c.map.put(e.getKey(), e.getValue().func_74737_b());
        return c;
    }
    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, INBT> e : map.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundNBT && ((CompoundNBT) o).map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, INBT> e : map.entrySet()) {
            if (b.length() > 1) b.append(',');
            String k = e.getKey();
            b.append(k.matches("[A-Za-z0-9._+-]+") ? k : StringNBT.func_229705_a_(k).toString()).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
