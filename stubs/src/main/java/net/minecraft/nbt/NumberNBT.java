// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.nbt;

/** A numeric tag; every getter converts from the stored number. */
public abstract class NumberNBT implements INBT {
    public abstract Number getNumber();
    public long func_150291_c() { return getNumber().longValue(); }
    public int func_150287_d() { return getNumber().intValue(); }
    public short func_150289_e() { return getNumber().shortValue(); }
    public byte func_150290_f() { return getNumber().byteValue(); }
    public double func_150286_g() { return getNumber().doubleValue(); }
    public float func_150288_h() { return getNumber().floatValue(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumberNBT) o).getNumber().equals(getNumber()); }
    @Override public int hashCode() { return getNumber().hashCode(); }
}
