// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.damagesource;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/** Damage from a thing (a projectile) sent by an owner: the thing is the direct source, the owner the true one. */
public class ModIndirectEntityDamageSource extends ModDamageSource {
    private final Entity direct;
    @Nullable
    private final Entity owner;

    public ModIndirectEntityDamageSource(String damageType, Entity direct, @Nullable Entity owner) {
        super(damageType);
        this.direct = direct;
        this.owner = owner;
    }

    @Override
    public Entity func_76364_f() {
        return this.direct;
    }

    @Override
    public Entity func_76346_g() {
        return this.owner;
    }
}
