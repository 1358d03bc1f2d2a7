// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

/** The creature group (undead, arthropod...) that some enchantments care about. */
public class CreatureAttribute {
    public static final CreatureAttribute field_223222_a_ = new CreatureAttribute();
    public static final CreatureAttribute field_223223_b_ = new CreatureAttribute();
    public static final CreatureAttribute field_223224_c_ = new CreatureAttribute();
    public static final CreatureAttribute field_223225_d_ = new CreatureAttribute();
    public static final CreatureAttribute field_203100_e = new CreatureAttribute();
}
