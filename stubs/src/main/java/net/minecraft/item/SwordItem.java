// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

/** A sword: a damageable melee item with an attack damage and speed. */
public class SwordItem extends Item {
    private final float attackDamage;
    private final float attackSpeed;
    public SwordItem(Item.Properties props, float attackDamage, float attackSpeed) { super(props); this.attackDamage = attackDamage; this.attackSpeed = attackSpeed; }
    public float func_200894_d() { return attackDamage; }
}
