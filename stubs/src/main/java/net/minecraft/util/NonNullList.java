// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

public class NonNullList<E> extends java.util.AbstractList<E> {
    private final java.util.List<E> list;
    /** The value a fixed-size list is filled with; null for a growable list. */
    private final E fill;

    public NonNullList() {
        this(new java.util.ArrayList<E>(), null);
    }

    protected NonNullList(java.util.List<E> list, E fill) {
        this.list = list;
        this.fill = fill;
    }

    /** An empty growable list. */
    public static <E> NonNullList<E> func_191196_a() {
        return new NonNullList<>();
    }

    /** A fixed-size list of size elements, all fill. */
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> func_191197_a(int size, E fill) {
        if (fill == null) throw new NullPointerException();
        Object[] a = new Object[size];
        java.util.Arrays.fill(a, fill);
        return new NonNullList<>(java.util.Arrays.asList((E[]) a), fill);
    }

    @Override
    public E set(int index, E value) {
        if (value == null) throw new NullPointerException();
        return list.set(index, value);
    }

    @Override
    public void add(int index, E value) {
        if (value == null) throw new NullPointerException();
        list.add(index, value);
    }

    @Override
    public E remove(int index) {
        return list.remove(index);
    }

    /** A fixed-size list is reset to its fill value; a growable one is emptied. */
    @Override
    public void clear() {
        if (fill == null) super.clear();
        else for (int i = 0; i < size(); i++) set(i, fill);
    }

    public E get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }
}
