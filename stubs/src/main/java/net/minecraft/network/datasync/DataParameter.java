// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.datasync;

/** A key for a value in an entity's data manager. */
public class DataParameter<T> {
    private final int id;
    private final IDataSerializer<T> serializer;
    public DataParameter(int id, IDataSerializer<T> serializer) { this.id = id; this.serializer = serializer; }
    public int func_187155_a() { return id; }
    public IDataSerializer<T> func_187156_b() { return serializer; }
    @Override public boolean equals(Object o) { return o instanceof DataParameter && ((DataParameter<?>) o).id == id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
