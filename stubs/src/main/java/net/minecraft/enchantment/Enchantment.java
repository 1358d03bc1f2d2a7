// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.enchantment;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.util.DamageSource;

/** An enchantment kind with its level range and combat effects (none unless a kind gives some). */
public abstract class Enchantment extends net.minecraftforge.registries.ForgeRegistryEntry<Enchantment> {
    private final int maxLevel;

    protected Enchantment(int maxLevel) { this.maxLevel = maxLevel; }
    protected Enchantment() { this(1); }

    public int func_77319_d() { return 1; }
    public int func_77325_b() { return maxLevel; }
    /** Protection points against the damage source at this level. */
    public int func_77318_a(int level, DamageSource source) { return 0; }
    /** Extra melee damage against the creature group at this level. */
    public float func_152376_a(int level, CreatureAttribute attribute) { return 0.0F; }
    public String func_77320_a() { return getRegistryName() == null ? "enchantment.unregistered" : "enchantment." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a(); }
    public boolean func_190936_d() { return false; }
    @Override public String toString() { return String.valueOf(getRegistryName()); }
}
