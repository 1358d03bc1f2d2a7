// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/** Holds a block's construction properties. */
public abstract class AbstractBlock extends net.minecraftforge.registries.ForgeRegistryEntry<Block> {
    protected final Material field_149764_J;
    protected final float field_235689_au_;
    protected final float field_235688_at_;

    protected AbstractBlock(AbstractBlock.Properties p) {
        this.field_149764_J = p.material; this.field_235689_au_ = p.hardness; this.field_235688_at_ = p.resistance;
    }

    public static class Properties {
        private final Material material;
        private float hardness;
        private float resistance;
        private Properties(Material m) { this.material = m; }
        public static Properties func_200945_a(Material m) { return new Properties(m); }
        public static Properties func_200950_a(AbstractBlock b) { Properties p = new Properties(b.field_149764_J); p.hardness = b.field_235689_au_; p.resistance = b.field_235688_at_; return p; }
        public Properties func_200948_a(float hardness, float resistance) { this.hardness = hardness; this.resistance = Math.max(0.0F, resistance); return this; }
        public Properties func_200943_b(float v) { return func_200948_a(v, v); }
        public Properties func_200942_a() { return this; }
        public Properties func_226896_b_() { return this; }
        public Properties func_222380_e() { return this; }
    }
}
