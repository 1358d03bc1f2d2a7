// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.attributes;

/** The vanilla attributes the mod reads and modifies. */
public class Attributes {
    /** Max health. */
    public static final Attribute field_233818_a_ = new Attribute("attribute.name.generic.max_health", 20.0D);
    /** Follow range: how far a mob looks for targets. */
    public static final Attribute field_233819_b_ = new Attribute("attribute.name.generic.follow_range", 32.0D);
    /** Knockback resistance (0..1). */
    public static final Attribute field_233820_c_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0D);
    /** Movement speed (blocks per tick at full speed). */
    public static final Attribute field_233821_d_ = new Attribute("attribute.name.generic.movement_speed", 0.7D);
    /** Attack damage. */
    public static final Attribute field_233823_f_ = new Attribute("attribute.name.generic.attack_damage", 2.0D);
    /** Attack speed. */
    public static final Attribute field_233825_h_ = new Attribute("attribute.name.generic.attack_speed", 4.0D);
    /** Armor. */
    public static final Attribute field_233826_i_ = new Attribute("attribute.name.generic.armor", 0.0D);
    /** Armor toughness. */
    public static final Attribute field_233827_j_ = new Attribute("attribute.name.generic.armor_toughness", 0.0D);
}
