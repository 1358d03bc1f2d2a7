// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

import net.minecraft.entity.Entity;

/** Damage from something an entity launched: the immediate source is the projectile, the true source its owner. */
public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity indirectEntity;

    public IndirectEntityDamageSource(String type, Entity source, Entity indirect) { super(type, source); this.indirectEntity = indirect; }

    @Override public Entity func_76364_f() { return field_76386_o; }
    @Override public Entity func_76346_g() { return indirectEntity; }
}
