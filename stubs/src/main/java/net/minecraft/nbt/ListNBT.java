// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type (the type of the first element added). */
public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> list = new ArrayList<>();
    private byte tagType = 0;

    public ListNBT() {}

    private boolean accepts(INBT tag) {
        if (tag == null || tag.func_74732_a() == 0) return false;
        if (tagType == 0) { tagType = tag.func_74732_a(); return true; }
        return tagType == tag.func_74732_a();
    }

    @Override public int size() { return list.size(); }
    @Override public INBT get(int i) { return list.get(i); }
    @Override public INBT set(int i, INBT tag) {
        if (tag == null || (tagType != 0 && tag.func_74732_a() != tagType && list.size() > 1)) throw new UnsupportedOperationException("Trying to add tag of type " + (tag == null ? -1 : tag.func_74732_a()) + " to list of " + tagType);
        tagType = tag.func_74732_a();
        return list.set(i, tag);
    }
    @Override public void add(int i, INBT tag) {
        if (!accepts(tag)) throw new UnsupportedOperationException("Trying to add tag of type " + (tag == null ? -1 : tag.func_74732_a()) + " to list of " + tagType);
        list.add(i, tag);
    }
    @Override public INBT remove(int i) { INBT r = list.remove(i); if (list.isEmpty()) tagType = 0; return r; }
    @Override public void clear() { list.clear(); tagType = 0; }

    /** The element type id (0 while empty). */
    public int func_230528_d__() { return tagType; }

    /** The compound at i, or an empty compound when it is not one. */
    public CompoundNBT func_150305_b(int i) {
        if (i >= 0 && i < list.size() && list.get(i).func_74732_a() == 10) return (CompoundNBT) list.get(i);
        return new CompoundNBT();
    }
    /** The string at i (a non-string tag gives its text form), or "" out of range. */
    public String func_150307_f(int i) {
        if (i < 0 || i >= list.size()) return "";
        INBT t = list.get(i);
        return t.func_74732_a() == 8 ? t.func_150285_a_() : t.toString();
    }
    public int func_186858_c(int i) {
        if (i >= 0 && i < list.size() && list.get(i) instanceof NumberNBT) return ((NumberNBT) list.get(i)).func_150287_d();
        return 0;
    }

    @Override public byte func_74732_a() { return 9; }
    @Override public ListNBT func_74737_b() {
        ListNBT c = new ListNBT();
        for (INBT t : list) c.add(t.func_74737_b());
        return c;
    }
    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : tagType);
        out.writeInt(list.size());
        for (INBT t : list) t.write(out);
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) { if (i > 0) b.append(','); b.append(list.get(i)); }
        return b.append(']').toString();
    }
}
