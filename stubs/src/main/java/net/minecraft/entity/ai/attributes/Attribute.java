// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.attributes;

/** An attribute kind: a name and the value an entity starts with when its map gives none. */
public class Attribute extends net.minecraftforge.registries.ForgeRegistryEntry<Attribute> {
    private final String name;
    private final double defaultValue;

    public Attribute(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The attribute's name (its translation key). */
    public String func_233754_c_() {
        return this.name;
    }

    /** The default value. */
    public double func_111110_b() {
        return this.defaultValue;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
