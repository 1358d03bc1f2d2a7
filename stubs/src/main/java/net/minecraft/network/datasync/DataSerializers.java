// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.datasync;

public class DataSerializers {
    public static final IDataSerializer<Byte> field_187191_a = new IDataSerializer<Byte>() {};
    public static final IDataSerializer<Integer> field_187192_b = new IDataSerializer<Integer>() {};
    public static final IDataSerializer<Float> field_187193_c = new IDataSerializer<Float>() {};
    public static final IDataSerializer<String> field_187194_d = new IDataSerializer<String>() {};
    public static final IDataSerializer<Boolean> field_187198_h = new IDataSerializer<Boolean>() {};
    public static final IDataSerializer<net.minecraft.nbt.CompoundNBT> field_192734_n = new IDataSerializer<net.minecraft.nbt.CompoundNBT>() {
        @Override public net.minecraft.nbt.CompoundNBT func_192717_a(net.minecraft.nbt.CompoundNBT v) { return v.func_74737_b(); }
    };
}
