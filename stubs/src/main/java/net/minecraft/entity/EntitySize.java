// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

/** Width and height of an entity's box; a fixed size ignores scaling. */
public class EntitySize {
    public final float field_220315_a;
    public final float field_220316_b;
    public final boolean field_220317_c;

    public EntitySize(float width, float height, boolean fixed) { this.field_220315_a = width; this.field_220316_b = height; this.field_220317_c = fixed; }

    public static EntitySize func_220311_c(float w, float h) { return new EntitySize(w, h, false); }
    public static EntitySize func_220314_b(float w, float h) { return new EntitySize(w, h, true); }

    public EntitySize func_220313_a(float f) { return func_220312_a(f, f); }
    public EntitySize func_220312_a(float fw, float fh) { return field_220317_c || (fw == 1.0F && fh == 1.0F) ? this : func_220311_c(field_220315_a * fw, field_220316_b * fh); }

    @Override public String toString() { return "EntityDimensions w=" + field_220315_a + ", h=" + field_220316_b + ", fixed=" + field_220317_c; }
}
