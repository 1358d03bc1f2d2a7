// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.block.material;

/** What a block is made of: solid, liquid, replaceable, opaque. */
public final class Material {
    public static final Material field_151579_a = new Material(false, false, true, false);
    public static final Material field_151576_e = new Material(true, false, false, true);
    public static final Material field_151586_h = new Material(false, true, true, false);
    public static final Material field_151581_o = new Material(false, false, true, false);
    public static final Material field_151575_d = new Material(true, false, false, true);
    public static final Material field_151592_s = new Material(true, false, false, false);

    private final boolean solid, liquid, replaceable, opaque;
    public Material(boolean solid, boolean liquid, boolean replaceable, boolean opaque) { this.solid = solid; this.liquid = liquid; this.replaceable = replaceable; this.opaque = opaque; }
    public boolean func_76220_a() { return solid; }
    public boolean func_76224_d() { return liquid; }
    public boolean func_76222_j() { return replaceable; }
    public boolean func_76218_k() { return opaque; }
    public boolean func_76230_c() { return solid; }
}
