// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/** Damage dealt directly by an entity. */
public class EntityDamageSource extends DamageSource {
    protected final Entity field_76386_o;
    private boolean isThornsDamage;

    public EntityDamageSource(String type, Entity source) { super(type); this.field_76386_o = source; }

    public EntityDamageSource func_188406_w() { isThornsDamage = true; return this; }
    public boolean func_180139_w() { return isThornsDamage; }
    @Override public Entity func_76346_g() { return field_76386_o; }
    /** The death message: "<victim> was killed by <attacker> (<type>)". */
    @Override public ITextComponent func_151519_b(LivingEntity victim) {
        Entity killer = func_76346_g();
        if (killer == null) return super.func_151519_b(victim);
        return new net.minecraft.util.text.StringTextComponent(victim.func_145748_c_().getString() + " was killed by " + killer.func_145748_c_().getString() + " (" + field_76373_n + ")");
    }
    @Override public String toString() { return "EntityDamageSource (" + field_76373_n + ", " + field_76386_o + ")"; }
}
